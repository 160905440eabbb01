// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: told when a full-screen ad
// (interstitial or rewarded) is shown and when the user closes it. The defaults do nothing, as the
// SDK's do.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
