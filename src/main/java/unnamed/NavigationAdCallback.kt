package unnamed

import androidx.navigation.fragment.NavHostFragment
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.google.ads.mediation.AbstractAdViewAdapter
import android.os.RemoteException

/**
 * Full-screen content callback shared by MainActivity and the ad adapter;
 * [kind] selects the behaviour.
 */
class NavigationAdCallback : Ce {
    /**
     * Kind 2 comes only from the adapter constructor; target's runtime type depends on kind.
     */
    val kind: Int
    val target: Any

    /**
     * [kind] `0` or `1` selects the branch run in [y]; [target] is re-cast there.
     */
    constructor(target: MainActivity, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /** Forwards ad events to the mediation listener. */
    constructor(adapter: AbstractAdViewAdapter, listener: ay) {
        // With kind 2, y and z cast target to jz.
        this.kind = 2
        this.target = listener
    }

    override fun y() {
        when (kind) {
            1 -> {
                // Dismissal cleanup.
                val activity = target as MainActivity
                // The rewarded ad and request are cleared before x() runs, and a() is called only
                // on a request that exists.
                activity.setRewardedAd(null)
                val request = activity.getAdRequest()
                if (request != null) {
                    request.a()
                }
                activity.setAdRequest(null)
                activity.x()
            }
            0 -> {
                val activity = target as MainActivity
                val navHost = activity.m().A(R.id.nav_host_fragment) as NavHostFragment
                com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R().d()
                activity.w()
            }
            else -> {
                val listener = target as jz
                lP.m()
                lP.S("Adapter called onAdClosed.")
                // A RemoteException from the callback is logged and not rethrown.
                try {
                    val callback = listener.k
                    (callback as wX).h()
                } catch (e: RemoteException) {
                    lP.V(e)
                }
            }
        }
    }

    /**
     * Only kind 2 reacts to z; kinds 0 and 1 ignore it.
     */
    override fun z() {
        if (kind == 2) {
            val listener = target as jz
            lP.m()
            lP.S("Adapter called onAdOpened.")
            try {
                val callback = listener.k
                (callback as wX).I()
            } catch (e: RemoteException) {
                lP.V(e)
            }
        }
    }
}
