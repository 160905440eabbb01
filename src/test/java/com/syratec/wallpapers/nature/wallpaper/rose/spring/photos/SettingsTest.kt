/*
 * Checks the settings screen opened from the bottom bar: its cards start view and chooser intents,
 * and rating stores a flag. Offline, it shows the no-internet panel until a retry succeeds: a
 * retry while online with a failing server keeps the panel, and one with the server answering
 * shows the content.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsRepository

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Setting the selected item goes through the same navigation as tapping it.
     */
    private fun openSettings(activity: MainActivity) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.settingsFragment
        TestSupport.idle()
    }

    /**
     * Each call takes the oldest started intent not yet taken, so every clicked card must start
     * one.
     */
    private fun clicked(activity: MainActivity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun settingsLinksShareAndRate() {
        val activity = TestSupport.launch().get()
        openSettings(activity)
        // The content is only checked once the repository's settings have loaded from the server.
        TestSupport.waitUntil { SettingsRepository.provider.getInstance(activity).settings.value != null }
        assertTrue(activity.findViewById<View>(R.id.settingScrollView).isShown)

        val privacy = clicked(activity, R.id.cardPrivacy)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://wallpapers.example/privacy", privacy.dataString)
        assertEquals("https://play.example/store/apps/developer?id=stub", clicked(activity, R.id.cardMoreApps).dataString)

        val share = clicked(activity, R.id.cardShare)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the real share intent, whose text is the store link built from the
        // package name.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.packageName, sent.getStringExtra(Intent.EXTRA_TEXT))

        assertEquals(Intent.ACTION_VIEW, clicked(activity, R.id.cardRate).action)
        // Tapping Rate also records hasRated in the same preferences file the intro uses.
        assertTrue(activity.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE).getBoolean("hasRated", false))
    }

    @Test
    fun offlineShowsNoInternetUntilRetryLoads() {
        val activity = TestSupport.launch(online = false).get()
        openSettings(activity)
        val noInternet = activity.findViewById<View>(R.id.layoutNoInternet)
        val content = activity.findViewById<View>(R.id.settingScrollView)
        assertTrue(TestSupport.visibleTexts(noInternet).contains("No Internet Connection"))
        assertFalse(content.isShown)

        TestSupport.setOnline(true)
        // Online but with a failing server, the retry must end with failed set and the no-internet
        // panel still shown.
        TestSupport.server.setFailing(true)
        activity.findViewById<View>(R.id.btnRetry).performClick()
        TestSupport.waitUntil { SettingsRepository.provider.getInstance(activity).failed.value == true }
        assertTrue(noInternet.isShown)

        TestSupport.server.setFailing(false)
        activity.findViewById<View>(R.id.btnRetry).performClick()
        TestSupport.waitUntil { content.isShown }
        assertFalse(noInternet.isShown)
    }
}
