// Stand-in for the Google Mobile Ads SDK's MediationInterstitialListener (NavigationAdCallback's
// adapter constructor takes one). Nothing in the app calls its members, so it declares none.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
}
