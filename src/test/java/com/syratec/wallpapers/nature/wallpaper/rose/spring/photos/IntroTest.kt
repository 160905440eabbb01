/*
 * Walks the first-launch intro under Robolectric: page one's headline with the dots on 0 and Get
 * Started not shown, two swipes to the page with the last headline, then Get Started to home. Back
 * from home must finish the activity, the stored first-launch flag must read false, and a freshly
 * built MainActivity must open on home.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.content.Context
import android.view.View
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    /**
     * A fake drag by 60% of the pager's width to the left turns one page forward; idling
     * afterwards lets the page change reach the dots.
     */
    private fun swipeLeft(pager: ViewPager2) {
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        TestSupport.idle()
    }

    @Test
    fun firstLaunchShowsIntroOnceAndGetStartedOpensHome() {
        val activity = TestSupport.launch(firstLaunch = true).get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val dots = activity.findViewById<TabLayout>(R.id.dotsIndicator)
        val getStarted = activity.findViewById<View>(R.id.btnGetStarted)
        assertTrue(TestSupport.visibleTexts(pager).contains("Immerse in the Beauty of Nature 🌸"))
        assertEquals(0, dots.selectedTabPosition)
        assertFalse(getStarted.isShown)

        swipeLeft(pager)
        assertEquals(1, dots.selectedTabPosition)
        // From page 0, two swipes land on page 2.
        swipeLeft(pager)
        assertTrue(TestSupport.visibleTexts(pager).contains("Stay Inspired by Nature's Colors 🌻"))

        getStarted.performClick()
        TestSupport.idle()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        val prefs = activity.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean("isFirstTimeLaunch", true))
        // Built without TestSupport.launch, so the preferences stay as the intro left them.
        val relaunched = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        assertEquals(R.id.homeFragment, Navigation.findNavController(relaunched, R.id.nav_host_fragment).currentDestination!!.id)
    }
}
