package unnamed

import androidx.navigation.fragment.NavHostFragment
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.google.ads.mediation.AbstractAdViewAdapter
import android.os.RemoteException
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener

/**
 * Full-screen content callback shared by MainActivity and the ad adapter;
 * [kind] selects the behaviour.
 */
class NavigationAdCallback : FullScreenContentCallback {
    /**
     * Kind 2 comes only from the adapter constructor; target's runtime type depends on kind.
     */
    val kind: Int
    val target: Any

    /**
     * [kind] `0` or `1` selects the branch run in [onAdDismissedFullScreenContent]; [target] is re-cast there.
     */
    constructor(target: MainActivity, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /** Forwards ad events to the mediation listener. */
    constructor(adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) {
        // With kind 2, both callbacks cast target to RemoteInterstitialListener.
        this.kind = 2
        this.target = listener
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            1 -> {
                // Dismissal cleanup.
                val activity = target as MainActivity
                // The rewarded ad and request are cleared before onRewardedAdClosed() runs, and cancel() is called only
                // on a request that exists.
                activity.rewardedAd = null
                val request = activity.adRequest
                if (request != null) {
                    request.cancel()
                }
                activity.adRequest = null
                activity.onRewardedAdClosed()
            }
            0 -> {
                val activity = target as MainActivity
                val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                navHost.navController.navigateUp()
                activity.onInterstitialClosed()
            }
            else -> {
                val listener = target as RemoteInterstitialListener
                AdPreconditions.checkMainThread()
                AdPreconditions.logInfo("Adapter called onAdClosed.")
                // A RemoteException from the callback is logged and not rethrown.
                try {
                    val callback = listener.remoteListener
                    (callback as RemoteAdapterListener).onAdClosed()
                } catch (e: RemoteException) {
                    AdPreconditions.logRemoteError(e)
                }
            }
        }
    }

    /**
     * Only kind 2 reacts to the ad being shown; kinds 0 and 1 ignore it.
     */
    override fun onAdShowedFullScreenContent() {
        if (kind == 2) {
            val listener = target as RemoteInterstitialListener
            AdPreconditions.checkMainThread()
            AdPreconditions.logInfo("Adapter called onAdOpened.")
            try {
                val callback = listener.remoteListener
                (callback as RemoteAdapterListener).onAdOpened()
            } catch (e: RemoteException) {
                AdPreconditions.logRemoteError(e)
            }
        }
    }
}
