// Stand-ins for the Firebase pieces that MainActivity reaches: the default app
// instance [AppInstance] (FirebaseApp), set up when the process starts by [AppInstanceInitProvider]
// as Firebase's own init provider does, and [PlatformHelper], the lazy holder of the analytics
// instance (Firebase KTX's `Firebase.analytics`).
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics

class AppInstance private constructor(val applicationContext: Context) {
    /** Fails for an instance that a newer default app has replaced. */
    fun checkNotDeleted() {
        check(current === this) { "FirebaseApp was deleted" }
    }

    companion object {
        @Volatile
        private var current: AppInstance? = null

        @JvmStatic
        fun getInstance(): AppInstance =
            current ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")

        @JvmStatic
        fun initialize(context: Context) {
            current = AppInstance(context.applicationContext)
        }
    }
}

/** Declared in the manifest: creates the default app instance when the process starts. */
class AppInstanceInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        AppInstance.initialize(context!!)
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0
}

object PlatformHelper {
    @JvmStatic
    @Volatile
    var analytics: FirebaseAnalytics? = null

    @JvmStatic
    val analyticsLock = Any()
}
