// Stand-in for the Google Mobile Ads SDK's mediation AbstractAdViewAdapter (NavigationAdCallback's
// adapter constructor takes one). Nothing in the app calls its members, so it declares none.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
