package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.SettingsResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * MainActivity's startup work, run off the main thread: when the device is online it loads the
 * settings (ad unit ids and links), so the banner and the ads have their ids without a visit to the
 * settings screen.
 */
class StartupTask(private val activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = SettingsRepository.provider.getInstance(activity)
        if (repository.isConnected()) {
            repository.load()
        }
    }
}

/** MainActivity's settings observer: once settings arrive, a banner with their banner id fills the banner container. */
class ActivityCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val settings = value as SettingsResponse? ?: return
        val container = activity.binding.bannerContainer
        container.removeAllViews()
        val banner = AdView(activity)
        banner.setAdSize(AdSize.BANNER)
        banner.setAdUnitId(settings.admobs.bannerId)
        container.addView(banner)
        banner.loadAd(AdRequest.Builder().build())
    }
}

/**
 * System back: leaving a wallpaper goes through an interstitial (its close, or a failed load, goes
 * back; see InterstitialLoadCallback); elsewhere back returns to the previous screen, and on the
 * first screen it leaves the app.
 */
class MainBackCallback(private val navController: NavController, private val activity: MainActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (navController.currentDestination?.id == R.id.wallpaperDetailFragment && activity.pendingResult != null) {
            activity.showInterstitialAd()
        } else if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            activity.finish()
        }
    }
}
