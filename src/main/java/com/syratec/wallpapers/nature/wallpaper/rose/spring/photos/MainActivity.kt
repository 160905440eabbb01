/*
 * Hosts the app's single-activity shell. It builds the view binding by hand, connects the toolbar
 * and bottom navigation to a NavController whose start screen depends on a first-launch flag, and
 * starts a background startup task, the analytics instance and a settings observer. The ad methods
 * later read the same settings LiveData, without observing it, to pick AdMob unit ids. Credits are
 * kept in the "wallpaper_prefs" file and seeded to 2 when absent. logRewardEarned depends on
 * onCreate having assigned firebaseAnalytics first. A companion helper opens the store listing and
 * records that the user rated.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.SettingsResponse
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.Navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import unnamed.ActivityCallback
import unnamed.AdExecutors
import unnamed.AdFlag
import unnamed.AdFlags
import unnamed.AdLoadTask
import com.google.android.gms.ads.AdLoader
import unnamed.AdPreconditions
import unnamed.AdRequestData
import unnamed.AdRequestHolder
import com.google.firebase.FirebaseApp
import androidx.appcompat.app.AppCompatActivity
import unnamed.ConfigBuilder
import unnamed.CoroutineLauncher
import unnamed.Dispatcher
import unnamed.DispatcherPool
import unnamed.FlagRegistry
import unnamed.InsetsHandler
import com.google.android.gms.ads.interstitial.InterstitialAd
import unnamed.InterstitialLoadCallback
import unnamed.LayoutBinding
import androidx.lifecycle.LiveData
import unnamed.MainBackCallback
import unnamed.NavVisibilityListener
import unnamed.ObserverAdapter
import unnamed.AnalyticsHolder
import com.google.android.gms.ads.rewarded.RewardedAd
import unnamed.RewardedLoadCallback
import unnamed.Scopes
import unnamed.SettingsRepository
import unnamed.StartupTask
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import unnamed.WindowInsetsPadder

class MainActivity : AppCompatActivity() {
    lateinit var binding: LayoutBinding
    lateinit var preferenceManager: Dispatcher
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Reset to null, together with pendingResult, by onInterstitialClosed.
     */
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    var adLoader: AdLoader? = null
    var pendingResult: Int? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var progressDialog: ProgressDialog? = null
    var adRequest: AdRequestHolder? = null  // Declare adRequest as a class-level variable
    private var retryCount = 0
    private var lastShownCount = ZERO
    private val maxRetries = 2
    private val timeoutMillis = 10000L

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Edge-to-edge: transparent status bar, scrimmed navigation bar
        // Both flags come from the same detector and resources, so the status bar and navigation
        // bar always agree on dark or light.
        enableEdgeToEdge()

        // Inflated without a parent so the binding can be checked before anything is shown; root
        // becomes the content view only after every required child is found.
        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Tracks the id being looked up, so a failed lookup can name it in the exception. It
        // starts at appBarLayout because that is the first lookup.
        var missingId = R.id.appBarLayout
        // Each lookup sets missingId before searching, and any null result makes run return null.
        // The elvis then throws with the last id set. For example, if the toolbar is absent, the
        // message names R.id.toolbar.
        binding = run {
            val appBarLayout =
                ViewBindings.findChildViewById(root, R.id.appBarLayout) as AppBarLayout? ?: return@run null
            missingId = R.id.bottomNavbarContainer
            ViewBindings.findChildViewById(root, R.id.bottomNavbarContainer) as LinearLayout? ?: return@run null
            missingId = R.id.bottomNavigationView
            val bottomNavigationView =
                ViewBindings.findChildViewById(root, R.id.bottomNavigationView) as BottomNavigationView?
                    ?: return@run null
            missingId = R.id.container_banner
            val bannerContainer =
                ViewBindings.findChildViewById(root, R.id.container_banner) as LinearLayout? ?: return@run null
            // The root must itself be a CoordinatorLayout; otherwise this cast throws
            // ClassCastException.
            val coordinatorLayout = root as CoordinatorLayout
            missingId = R.id.nav_host_fragment
            val navHostContainer =
                ViewBindings.findChildViewById(root, R.id.nav_host_fragment) as FragmentContainerView?
                    ?: return@run null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(root, R.id.toolbar) as Toolbar? ?: return@run null
            LayoutBinding(
                coordinatorLayout,
                appBarLayout,
                bottomNavigationView,
                bannerContainer,
                navHostContainer,
                toolbar,
                0
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
        setContentView(root)

        preferenceManager = Dispatcher(this)
        // The cast throws if the container holds anything other than a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Use the toolbar as the support action bar
        val actionBarToolbar = binding.toolbar as Toolbar
        setSupportActionBar(actionBarToolbar)
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar as Toolbar, InsetsHandler(25))

        val topLevelDestinations = setOf(
            R.id.homeFragment,
            R.id.categoriesFragment,
            R.id.favoritesFragment,
            R.id.settingsFragment
        )
        // These four destinations count as top level, so the action bar shows no Up arrow on them
        // and navigateUp does not leave them.
        val topLevelIds = HashSet<Int>()
        topLevelIds.addAll(topLevelDestinations)
        appBarConfiguration = AppBarConfiguration.Builder(topLevelIds).build()

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        val bottomNav = binding.bottomNav as BottomNavigationView
        NavigationUI.setupWithNavController(bottomNav, navController)
        val bottomNavBar = binding.bottomNav as BottomNavigationView
        bottomNavBar.setOnApplyWindowInsetsListener(WindowInsetsPadder());
        val navGraph = navController.navInflater.inflate(R.xml.nav_graph)
        // The flag defaults to true when it was never written. A fresh install therefore starts at
        // introFragment, and starts at homeFragment once the flag is stored as false.
        val startDestination =
            if ((preferenceManager.prefs as SharedPreferences).getBoolean("isFirstTimeLaunch", true)) {
                R.id.introFragment
            } else {
                R.id.homeFragment
            }
        // The start destination is set on the inflated graph before setGraph, so the first screen
        // shown is the chosen one and the graph's own default is never displayed.
        navGraph.setStartDestination(startDestination)
        navController.setGraph(navGraph, null)


        // Set up visibility listener
        navController.addOnDestinationChangedListener(NavVisibilityListener(this))

        CoroutineLauncher.launch(
            Scopes.create(DispatcherPool.io),
            null,
            StartupTask(this, null),
            3
        )

        // Lazily created, process-wide analytics instance
        if (AnalyticsHolder.analytics == null) {
            // Double-checked: the outer test skips the lock once the instance exists, and the
            // inner test stops two threads that both passed the outer test from each creating one.
            synchronized(AnalyticsHolder.analyticsLock) {
                if (AnalyticsHolder.analytics == null) {
                    val app = FirebaseApp.getInstance()
                    app.checkNotDeleted()
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext)
                }
            }
        }
        // The block above guarantees a non-null value here, whichever thread created it.
        firebaseAnalytics = AnalyticsHolder.analytics!!

        val settings = SettingsRepository.provider.getInstance(this).settings as LiveData
        val settingsCallback = ActivityCallback(3, this)
        // The observer is bound to this activity's lifecycle, so it receives settings only while
        // the activity is started and is removed on destroy.
        settings.observe(this, ObserverAdapter(settingsCallback, 1))

        // Registering with this activity as owner ties the callback to the activity's lifecycle,
        // and it is given the navController to act on back presses.
        onBackPressedDispatcher.addCallback(this, MainBackCallback(navController, this))

        // First launch starts with two credits
        if (credits == -1) {
            setCredits(2)
        }
    }

    /**
     * navigateUp returns false at a top-level destination, which hands Up handling to the default
     * activity behaviour.
     */
    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(findNavController(this, R.id.nav_host_fragment), appBarConfiguration) || super.onSupportNavigateUp()

    // Handle lifecycle events
    override fun onDestroy() {
        super.onDestroy()

        // Dismissing here keeps a still-open dialog from outliving its window, and dropping the
        // reference lets the dialog be collected.
        progressDialog?.dismiss()
        progressDialog = null
    }

    companion object {

        const val ZERO = 0

        @JvmStatic
        fun rateApp(activity: MainActivity) {
            // The package name keys both store links, so the listing shown is always this app's
            // own.
            val pkg = activity.packageName

            val uri = Uri.parse("market://details?id=$pkg")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )

            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$pkg")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(goToMarket)
            }

            (activity.preferenceManager.prefs as SharedPreferences)
                .edit()
                .putBoolean("hasRated", true)
                .apply()
        }
    }


    /**
     * Returns -1 when the key was never written, which onCreate turns into 2 on first launch.
     */
    val credits: Int
        get() = getSharedPreferences("wallpaper_prefs", MODE_PRIVATE).getInt("credits", -1)

    // Function to show interstitial ad
    fun showInterstitialAd() {
        val requestBuilder = ConfigBuilder(5)
        val request = AdRequestData(requestBuilder)
        // The settings value is read once, without observing. When settings have not arrived or
        // have no admobs entry, the unit id falls back to the empty string and the load still
        // runs. Its result goes to InterstitialLoadCallback.
        val response = (SettingsRepository.provider.getInstance(this).settings as LiveData).value as SettingsResponse?
        val intersialId = response?.admobs?.intersialId ?: ""
        InterstitialAd.load(this, intersialId, request, InterstitialLoadCallback(this))
    }


    fun showRewardedAd() {
        val requestBuilder = ConfigBuilder(5)
        val request = AdRequestData(requestBuilder)
        val response = (SettingsRepository.provider.getInstance(this).settings as LiveData).value as SettingsResponse?
        val rewardedId = response?.admobs?.rewardedId ?: return
        val loadCallback = RewardedLoadCallback(this)
        AdPreconditions.checkMainThread()
        AdFlags.initialize(this)
        // The flags are read only after AdFlags.initialize(this). The ad loads here on the UI
        // thread when either flag is false, and only when both are true does AdLoadTask run on the
        // background executor.
        if (!(AdFlag.backgroundLoading.get() as Boolean) ||
            !(FlagRegistry.instance.reader.read(AdFlags.flagSource) as Boolean)
        ) {
            AdPreconditions.logInfo("Loading on UI thread")
            RewardedAd(this, rewardedId).load(request.params, loadCallback)
        } else {
            AdExecutors.background.execute(
                AdLoadTask(this, rewardedId, request, loadCallback, 3, false)
            )
        }
    }

    fun setCredits(value: Int) {
        // getSharedPreferences returns the same instance for a name, so apply updates the
        // in-memory map at once. The credits getter sees the new value immediately even though the
        // disk write happens later.
        val editor = getSharedPreferences("wallpaper_prefs", MODE_PRIVATE).edit()
        editor.putInt("credits", value)
        editor.apply()
    }


    fun logRewardEarned(adType: String, amount: Int) {
        // The timestamp is epoch milliseconds sent as a string, for example "1700000000000", not
        // as a number.
        val bundle = Bundle().apply {
            putString("ad_type", adType)
            putInt("reward_amount", amount)
            putString("timestamp", System.currentTimeMillis().toString())
        }
        // firebaseAnalytics is assigned in onCreate, so calling this earlier throws
        // UninitializedPropertyAccessException.
        firebaseAnalytics.logEvent("ad_watched", bundle)
    }

    /** After a rewarded ad closes: the open wallpaper's apply sheet comes back, showing the credits the reward added. */
    fun onRewardedAdClosed() {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The NavHostFragment makes the current destination's fragment its primary navigation
        // fragment, so this is the screen on display. If it is any screen other than the detail
        // screen, nothing happens.
        val screen = navHost.childFragmentManager.primaryNavigationFragment
        if (screen is com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.detail.WallpaperDetailFragment) {
            screen.showApplyDialog()
        }
    }

    /** After an interstitial closes and its screen is left: the ad and the wallpaper id it waited on are done with. */
    fun onInterstitialClosed() {
        interstitialAd = null
        pendingResult = null
    }
}
