// Stand-ins for the Play in-app review library's internals that WallpaperDetailFragment reaches
// under their shrunk names. The Play Store's review service is absent here, as on a device without
// the Play Store: PlayReviewManager has no service, so every review request fails with error -1 and
// the apply that follows goes on.
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

/** The review manager the fragment holds; its [delegate] does the work. */
class InAppReviewManager(@JvmField val delegate: PlayReviewManager) {
    /** Play's review flow always completes, whether or not the user left a review. */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = ReviewTask<Void?>().apply { setResult(null) }
}

/** Binds the Play Store's review service; [service] is null when the Play Store is not there. */
class PlayReviewManager(context: Context) {
    @JvmField
    val packageName: String = context.packageName

    @JvmField
    val service: ReviewService? = null

    companion object {
        @JvmField
        val LOGGER = PlayLogger("PlayCore")
    }
}

/** The Play Store's review service: requests run on its handler. */
interface ReviewService {
    fun getHandler(): Handler

    fun requestReviewFlow(packageName: String, source: TaskSource)
}

/** Asks the service for a review flow for the manager's package, completing [source]. */
class ReviewRequest(private val manager: PlayReviewManager, private val source: TaskSource, @Suppress("UNUSED_PARAMETER") onFailure: TaskSource) {
    fun run() {
        manager.service?.requestReviewFlow(manager.packageName, source)
            ?: source.task.setException(ReviewException(Status(-1, ReviewErrorCodes.messages[-1], null, null)))
    }
}

class ServiceRunnable(
    @Suppress("UNUSED_PARAMETER") service: ReviewService,
    @Suppress("UNUSED_PARAMETER") source: TaskSource,
    @Suppress("UNUSED_PARAMETER") onFailure: TaskSource,
    private val request: ReviewRequest
) : Runnable {
    override fun run() = request.run()
}

class PlayLogger(@JvmField val tag: String) {
    fun log(format: String, args: Array<Any?>) {
        if (Log.isLoggable(tag, Log.INFO)) Log.i(tag, String.format(format, *args))
    }

    companion object {
        @JvmStatic
        fun logError(tag: String, format: String, args: Array<Any?>) {
            Log.e(tag, String.format(format, *args))
        }
    }
}

/** The documented review error code that this stand-in reports. */
object ReviewErrorCodes {
    @JvmField
    val messages: Map<Int, String> = mapOf(-1 to "The Play Store app is either not installed or not the official version.")

    @JvmField
    val names: Map<Int, String> = mapOf(-1 to "PLAY_STORE_NOT_FOUND")
}

class ReviewException(val status: Status) : Exception(status.statusMessage)

/** A task that is completed once, with a result or an exception; listeners hear of it on the main thread. */
class ReviewTask<T> : Task<T>() {
    private var done = false
    private var result: T? = null
    private var exception: Exception? = null
    private val listeners = mutableListOf<OnCompleteListener<T>>()

    fun setResult(value: T) = complete { result = value }

    fun setException(e: Exception) = complete { exception = e }

    private fun complete(record: () -> Unit) {
        val waiting = synchronized(this) {
            check(!done) { "Task is already complete" }
            record()
            done = true
            listeners.toList().also { listeners.clear() }
        }
        waiting.forEach { notify(it) }
    }

    override fun isSuccessful(): Boolean = synchronized(this) { done && exception == null }

    @Suppress("UNCHECKED_CAST")
    override fun getResult(): T = synchronized(this) {
        check(done) { "Task is not yet complete" }
        exception?.let { throw IllegalStateException(it) }
        result as T
    }

    override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        val now = synchronized(this) { done.also { if (!it) listeners.add(listener) } }
        if (now) notify(listener)
        return this
    }

    private fun notify(listener: OnCompleteListener<T>) {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
    }
}

/** Completes [task]. */
class TaskSource {
    @JvmField
    val task = ReviewTask<ReviewInfo>()
}
