// Stand-ins for the Google Mobile Ads SDK internals that MainActivity's ad loads and
// NavigationAdCallback reach: the request builder and request, the main-thread check and log, the SDK's flags
// (all at their defaults, as no remote configuration is fetched here), its background executor and
// the background load task.
package unnamed

import android.content.Context
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** AdRequest.Builder. */
class ConfigBuilder(@Suppress("UNUSED_PARAMETER") kind: Int) : AdRequest.Builder()

/** The built AdRequest; [params] is what a load is given. */
class AdRequestData(builder: ConfigBuilder) : AdRequest(builder) {
    val params: AdRequest
        get() = this
}

/** The SDK's main-thread check and log. */
object AdPreconditions {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "#008 Must be called on the main UI thread." }
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i("Ads", message)
    }

    /** A call to a remote listener failed. */
    @JvmStatic
    fun logRemoteError(e: Throwable) {
        Log.w("Ads", "#007 Could not call remote method.", e)
    }
}

/** One SDK flag with its default value. */
class AdFlag<T>(private val defaultValue: T) {
    fun get(): T = defaultValue

    companion object {
        @JvmField
        val backgroundLoading = AdFlag(false)
    }
}

object AdFlags {
    private var context: Context? = null

    @JvmField
    val flagSource = AdFlag(false)

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}

/** Reads a flag's current value. */
class FlagRegistry {
    val reader = this

    fun read(flag: AdFlag<*>): Any? = flag.get()

    companion object {
        @JvmField
        val instance = FlagRegistry()
    }
}

object AdExecutors {
    @JvmField
    val background: Executor = Executors.newCachedThreadPool()
}

/** Loads a rewarded ad off the main thread. */
class AdLoadTask(
    private val context: Context,
    private val adUnitId: String,
    private val request: AdRequestData,
    private val callback: RewardedLoadCallback,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") retry: Boolean
) : Runnable {
    override fun run() {
        RewardedAd(context, adUnitId).load(request.params, callback)
    }
}
