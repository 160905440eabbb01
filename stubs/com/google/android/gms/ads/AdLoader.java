// Stand-in for the Google Mobile Ads SDK's AdLoader (native ads). MainActivity only declares a field
// of this type and never builds one, so the stand-in has no members.
package com.google.android.gms.ads;

public final class AdLoader {
    private AdLoader() {
    }
}
