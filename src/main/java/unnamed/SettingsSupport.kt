package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.SettingsResponse
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.settings.SettingsFragment

/**
 * One name, two roles, as SettingsFragment uses it (which is why the shared field names are untyped).
 * Built from fragment_settings's views it is the screen's view binding. From [Companion.get] it is
 * the screen's handle on the app's SettingsRepository: [connectionState] is the settings,
 * [cardMoreApps] whether a load is running and [settingScrollView] whether the last load failed,
 * each a LiveData.
 */
class SettingsBinding private constructor(
    @JvmField val root: Any?,
    @JvmField val btnRetry: Any?,
    @JvmField val cardMoreApps: Any?,
    @JvmField val cardPrivacy: Any?,
    @JvmField val cardRate: Any?,
    @JvmField val cardShare: Any?,
    @JvmField val layoutNoInternet: Any?,
    @JvmField val settingScrollView: Any?,
    @JvmField val swipeRefresh: Any?,
    @JvmField val connectionState: Any?,
    private val repository: SettingsRepository?,
) {
    constructor(
        root: SwipeRefreshLayout,
        btnRetry: MaterialButton,
        cardMoreApps: MaterialCardView,
        cardPrivacy: MaterialCardView,
        cardRate: MaterialCardView,
        cardShare: MaterialCardView,
        layoutNoInternet: CardView,
        settingScrollView: NestedScrollView,
        swipeRefresh: SwipeRefreshLayout,
    ) : this(root, btnRetry, cardMoreApps, cardPrivacy, cardRate, cardShare, layoutNoInternet, settingScrollView, swipeRefresh, null, null)

    private constructor(repository: SettingsRepository) :
        this(null, null, repository.loading, null, null, null, null, repository.failed, null, repository.settings, repository)

    fun isConnected(): Boolean = repository!!.isConnected()

    companion object {
        fun get(context: Context): SettingsBinding = SettingsBinding(SettingsRepository.provider.getInstance(context))

        @JvmStatic
        fun load(manager: SettingsBinding) = manager.repository!!.load()
    }
}

/** Follows the settings holder: kind 0 the settings (shown once loaded), 1 the refresh spinner, 2 a failed load. */
class SettingsStateObserver(private val fragment: SettingsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> if (value != null) {
                (binding.layoutNoInternet as CardView).visibility = View.GONE
                (binding.settingScrollView as NestedScrollView).visibility = View.VISIBLE
            }
            1 -> (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = value == true
            else -> if (value == true) fragment.showNoInternet()
        }
    }
}

/** Pull to refresh loads the settings again. */
class SwipeRefreshListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: SettingsFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.loadSettings()
}

/** The settings screen's buttons: 0 Retry, 1 More apps, 2 Privacy, 3 Share, 4 Rate. */
class SettingsClickListener(private val fragment: SettingsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val settings = (fragment.settingsManager.connectionState as LiveData<*>).value as SettingsResponse?
        when (kind) {
            0 -> fragment.loadSettings()
            1 -> settings?.let { fragment.openUrl(it.miscs.moreAppUrl) }
            2 -> settings?.let { fragment.openUrl(it.miscs.privacyUrl) }
            3 -> {
                val link = "http://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                fragment.startActivity(Intent.createChooser(share, null))
            }
            else -> MainActivity.rateApp(fragment.requireActivity() as MainActivity)
        }
    }
}
