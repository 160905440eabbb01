// Stand-ins for the Google Mobile Ads SDK internals that NavigationAdCallback's kind 2 (the mediation
// adapter's interstitial callback) reaches under their shrunk names: the SDK's interstitial listener
// [jz], the remote adapter listener [wX] it forwards to, and the SDK's log/thread helper [lP].
package unnamed

import android.os.Looper
import android.os.RemoteException
import android.util.Log

/** The SDK's MediationInterstitialListener: [k] is the remote listener ([wX]) it forwards events to. */
class jz(@JvmField var k: Any?) : ay

/** The remote adapter listener: [h] reports the ad closed, [I] the ad opened. */
interface wX {
    @Throws(RemoteException::class)
    fun h()

    @Throws(RemoteException::class)
    fun I()
}

/** The SDK's helpers: [m] asserts the main thread, [S] logs progress, [V] logs a failed remote call. */
object lP {
    @JvmStatic
    fun m() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "#008 Must be called on the main UI thread." }
    }

    @JvmStatic
    fun S(message: String) {
        Log.i("Ads", message)
    }

    @JvmStatic
    fun V(e: Throwable) {
        Log.w("Ads", "#007 Could not call remote method.", e)
    }
}
