// Stands in for Google Play services' ConnectionResult (play-services-basement): the outcome of a
// connection to Google Play services, carried by a Status.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
