/*
 * Checks where MainActivity starts: on a first launch the intro, with app bar and bottom bar gone
 * and credits at 2; otherwise home titled with the app name, where tapping each bottom item opens
 * its destination and sets its title.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.view.View
import androidx.navigation.Navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchOpensTheIntroWithoutBarsAndGivesTwoCredits() {
        val activity = TestSupport.launch(firstLaunch = true).get()

        assertEquals(R.id.introFragment, findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals(View.GONE, activity.binding.appBar.visibility)
        assertEquals(View.GONE, activity.binding.bottomNav.visibility)
        assertEquals(2, activity.credits)
    }

    @Test
    fun laterLaunchOpensHomeAndEachBottomItemOpensItsScreen() {
        val activity = TestSupport.launch().get()
        val navController = findNavController(activity, R.id.nav_host_fragment)

        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        assertEquals(View.VISIBLE, activity.binding.bottomNav.visibility)
        // Each pair is a bottom-bar item id, which is also its destination id, and the toolbar
        // title expected there.
        for ((item, title) in listOf(
            R.id.categoriesFragment to "Categories",
            R.id.favoritesFragment to "Favorites",
            R.id.settingsFragment to "Settings"
        )) {
            activity.findViewById<View>(item).performClick()
            // Idling lets the navigation and the title update finish before the checks.
            TestSupport.idle()
            assertEquals(item, navController.currentDestination!!.id)
            assertEquals(title, activity.supportActionBar!!.title)
        }
    }
}
