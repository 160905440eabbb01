// Stand-in for the Google Mobile Ads SDK's AdRequest: the targeting that goes with an ad load. The
// app adds no targeting, so a request carries nothing and is only built and handed to a load.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
