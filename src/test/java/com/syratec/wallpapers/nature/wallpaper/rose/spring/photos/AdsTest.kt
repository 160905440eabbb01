/*
 * Robolectric tests of the ad and credit flows. The launch helper returns only once the banner
 * container's visible texts are exactly "Test Ad". One test takes a locked wallpaper through three
 * paths: unlocking with a credit, a refused unlock at zero credits, and a rewarded ad that adds a
 * credit and logs an analytics event. The other test covers back from the detail screen, which
 * goes through an interstitial dialog, then back from another tab, which returns to home, then
 * back from home, which finishes the activity.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.app.Dialog
import android.app.WallpaperManager
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.detail.WallpaperDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The shadow sends WallpaperManager.setBitmap calls to RecordingWallpaperManager, so the applied
 * bitmaps can be read from its map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWallpaperManager::class])
class AdsTest {
    /** Launches online and waits for the settings' banner, so the ad unit ids are known. */
    private fun launch(): MainActivity {
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { TestSupport.visibleTexts(activity.findViewById(R.id.container_banner)) == listOf("Test Ad") }
        return activity
    }

    /**
     * Position is the 0-based adapter position. The detail fragment is taken as the nav host's
     * primary navigation fragment, and the cast throws if the click did not open the detail
     * screen.
     */
    private fun openWallpaper(activity: MainActivity, position: Int) {
        val grid = activity.findViewById<RecyclerView>(R.id.rvWallpapers)
        // The holder for that position may not exist until the grid lays it out, so the safe-call
        // chain keeps the wait going instead of throwing.
        TestSupport.waitUntil { grid.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.ivWallpaper) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestSupport.idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val detail = host.childFragmentManager.primaryNavigationFragment as WallpaperDetailFragment
        // Waiting for the bitmap matters because applying without one only shows "Wallpaper not
        // loaded yet".
        TestSupport.waitUntil { detail.wallpaperBitmap != null }
    }

    private fun applySheet(activity: MainActivity): Dialog {
        activity.findViewById<View>(R.id.btnApply).performClick()
        TestSupport.idle()
        // The sheet opened by the apply button must be the most recently shown dialog.
        return ShadowDialog.getLatestDialog()
    }

    private fun credits(sheet: Dialog) = sheet.findViewById<TextView>(R.id.tvCredits).text.toString()

    @Test
    fun lockedWallpaperUnlocksWithACreditOrAfterARewardedAd() {
        val activity = launch()
        // The map lives in a companion object, so it outlasts earlier tests; clearing it keeps
        // their flags out of the key-set check below.
        RecordingWallpaperManager.wallpapers.clear()
        openWallpaper(activity, 3) // wallpaper 4 is Locked
        var sheet = applySheet(activity)
        // A fresh launch starts with 2 credits; the unlock spends one, so the count goes from 2 to
        // 1.
        assertEquals("Available Credits: 2", credits(sheet))
        sheet.findViewById<View>(R.id.btnUnlock).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "Wallpaper applied" }
        // Both flags present means the unlock applied the wallpaper to the home screen and the
        // lock screen.
        assertEquals(setOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK), RecordingWallpaperManager.wallpapers.keys)
        assertEquals(1, activity.credits)

        // With 0 credits, a new sheet's unlock button is refused.
        activity.setCredits(0)
        sheet = applySheet(activity)
        sheet.findViewById<View>(R.id.btnUnlock).performClick()
        assertEquals("Not enough credits", ShadowToast.getTextOfLatestToast())

        // The reward adds one credit (0 to 1) while the ad dialog is still showing, before it is
        // closed.
        sheet.findViewById<View>(R.id.btnWatchAd).performClick()
        TestSupport.idle()
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(TestSupport.visibleTexts(ad.window!!.decorView).contains("Close"))
        assertEquals(1, activity.credits)
        val event = activity.firebaseAnalytics.events.last()
        assertEquals("ad_watched", event.name)
        assertEquals("rewarded", event.params.getString("ad_type"))
        assertEquals(1, event.params.getInt("reward_amount"))
        ad.dismiss()
        TestSupport.idle()
        // After the ad is dismissed, the latest dialog must again be an apply sheet; its label now
        // reads 1 credit.
        assertEquals("Available Credits: 1", credits(ShadowDialog.getLatestDialog()))
    }

    @Test
    fun backLeavesDetailThroughAnInterstitialThenATabThenTheApp() {
        val activity = launch()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        openWallpaper(activity, 0)
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        // The destination stays on detail while the interstitial shows, so leaving waits for the
        // ad to close.
        assertEquals(R.id.wallpaperDetailFragment, navController.currentDestination!!.id)
        ad.dismiss()
        TestSupport.idle()
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.categoriesFragment
        TestSupport.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        // Back from a tab other than home goes to home instead of leaving the app.
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // No idle call here: the activity is already finishing when the back dispatch returns.
        assertTrue(activity.isFinishing)
    }
}
