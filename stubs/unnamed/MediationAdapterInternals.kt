// Stand-ins for the Google Mobile Ads SDK internals that NavigationAdCallback's kind 2 (the mediation
// adapter's interstitial callback) reaches: the SDK's interstitial listener [RemoteInterstitialListener]
// and the remote adapter listener [RemoteAdapterListener] it forwards to.
package unnamed

import android.os.RemoteException
import com.google.android.gms.ads.mediation.MediationInterstitialListener

/** The SDK's MediationInterstitialListener: [remoteListener] is the [RemoteAdapterListener] it forwards events to. */
class RemoteInterstitialListener(@JvmField var remoteListener: Any?) : MediationInterstitialListener

/** The remote adapter listener: told when the ad is closed and when it is opened. */
interface RemoteAdapterListener {
    @Throws(RemoteException::class)
    fun onAdClosed()

    @Throws(RemoteException::class)
    fun onAdOpened()
}
