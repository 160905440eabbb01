// Stand-in for Firebase KTX's lazy holder of the analytics instance (`Firebase.analytics`), as
// MainActivity fills and reads it.
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    @JvmStatic
    @Volatile
    var analytics: FirebaseAnalytics? = null

    @JvmStatic
    val analyticsLock = Any()
}
