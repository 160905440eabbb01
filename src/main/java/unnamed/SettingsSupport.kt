/*
 * Wires the settings screen to the shared settings holder. The binding carries the views. One
 * observer class chooses its job by a kind number: showing the settings, driving the refresh
 * spinner, or reporting a failed load. Pull to refresh and the Retry button both call the
 * fragment's loadSettings. One click listener class handles the five buttons by kind.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.settings.SettingsFragment

/** View binding of fragment_settings; its root is also the pull-to-refresh layout. */
class SettingsBinding(
    @JvmField val root: SwipeRefreshLayout,
    @JvmField val btnRetry: MaterialButton,
    @JvmField val cardMoreApps: MaterialCardView,
    @JvmField val cardPrivacy: MaterialCardView,
    @JvmField val cardRate: MaterialCardView,
    @JvmField val cardShare: MaterialCardView,
    @JvmField val layoutNoInternet: CardView,
    @JvmField val settingScrollView: NestedScrollView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
)

/** Follows the settings holder: kind 0 the settings (shown once loaded), 1 the refresh spinner, 2 a failed load. */
class SettingsStateObserver(private val fragment: SettingsFragment, private val kind: Int) : (Any?) -> Unit {
    /**
     * Values arrive untyped, so kinds 1 and 2 compare with true. For those kinds, null or false
     * turns the spinner off or does nothing. The fragment's binding is read on every value.
     */
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            // A null value leaves both views untouched; only a loaded settings object hides the
            // no-internet card and shows the scroll view.
            0 -> if (value != null) {
                binding.layoutNoInternet.visibility = View.GONE
                binding.settingScrollView.visibility = View.VISIBLE
            }
            1 -> binding.swipeRefresh.isRefreshing = value == true
            else -> if (value == true) fragment.showNoInternet()
        }
    }
}

/** Pull to refresh loads the settings again. */
class SwipeRefreshListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: SettingsFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Takes the same path as the Retry button, kind 0.
     */
    override fun onRefresh() = fragment.loadSettings()
}

/** The settings screen's buttons: 0 Retry, 1 More apps, 2 Privacy, 3 Share, 4 Rate. */
class SettingsClickListener(private val fragment: SettingsFragment, private val kind: Int) : View.OnClickListener {
    /**
     * Reads the holder's current settings once per click; until a load succeeds it is null, and
     * More apps and Privacy then do nothing.
     */
    override fun onClick(view: View) {
        val settings = fragment.settingsManager.settings.value
        // Kinds 0 to 3 are matched; any other kind, not only 4, rates the app.
        when (kind) {
            0 -> fragment.loadSettings()
            1 -> settings?.let { fragment.openUrl(it.miscs.moreAppUrl) }
            2 -> settings?.let { fragment.openUrl(it.miscs.privacyUrl) }
            3 -> {
                // The shared link is built from this app's package name, so Share works without
                // loaded settings.
                val link = "http://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                // A null title leaves the chooser with the system's default title.
                fragment.startActivity(Intent.createChooser(share, null))
            }
            else -> MainActivity.rateApp(fragment.requireActivity() as MainActivity)
        }
    }
}
