/*
 * Robolectric tests of the categories tab. The first test checks three rows with names and
 * wallpaper counts. Tapping a row opens home filtered to that category with the category's name as
 * the toolbar title. Both the toolbar's up button and system back return to the categories list.
 * The second test starts offline and shows the no-internet layout. A retry against a failing
 * server shows progress and then the same layout again, and a retry against a working server shows
 * the rows.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.WallpaperAdapter

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    private fun openCategories(activity: MainActivity) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.categoriesFragment
        TestSupport.idle()
    }

    private fun rows(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rvCategories)

    @Test
    fun categoryOpensAFilteredHomeWithItsTitleAndUpReturns() {
        val activity = TestSupport.launch().get()
        openCategories(activity)
        // childCount counts laid-out children only, so this waits until all three rows are bound
        // and laid out.
        TestSupport.waitUntil { rows(activity).childCount == 3 }
        val texts = TestSupport.visibleTexts(rows(activity))
        // containsAll is used because visibleTexts may return other texts of the rows besides
        // these four.
        assertTrue(texts.containsAll(listOf("Roses", "12 wallpapers", "Tulips", "8 wallpapers")))

        // Child 1 is the Tulips row, whose "8 wallpapers" matches the 8 grid items, all with
        // categoryId 2, checked below.
        rows(activity).getChildAt(1).performClick()
        TestSupport.idle()
        val navController = findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        assertEquals("Tulips", activity.supportActionBar!!.title)
        val grid = activity.findViewById<RecyclerView>(R.id.rvWallpapers)
        // The safe cast keeps the wait going while the grid has no WallpaperAdapter yet.
        TestSupport.waitUntil { (grid.adapter as? WallpaperAdapter)?.wallpapers?.size == 8 }
        assertTrue((grid.adapter as WallpaperAdapter).wallpapers.all { (it as Wallpaper).categoryId == 2 })

        // The up button is found as the toolbar's ImageButton child whose content description
        // equals the navigation content description.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }
            .performClick()
        TestSupport.idle()
        assertEquals(R.id.categoriesFragment, navController.currentDestination!!.id)
        assertEquals("Categories", activity.supportActionBar!!.title)

        // System back returns as well.
        TestSupport.waitUntil { rows(activity).childCount == 3 }
        // Child 0 is the Roses row. The wait above is needed because the list is rebuilt on
        // return, so its rows are not laid out at once.
        rows(activity).getChildAt(0).performClick()
        TestSupport.idle()
        assertEquals("Roses", activity.supportActionBar!!.title)
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        assertEquals(R.id.categoriesFragment, navController.currentDestination!!.id)
    }

    @Test
    fun offlineAndFailedLoadShowNoInternetUntilRetryLoads() {
        val activity = TestSupport.launch(online = false).get()
        openCategories(activity)
        val noInternet = activity.findViewById<View>(R.id.layoutNoInternet)
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar)
        assertTrue(TestSupport.visibleTexts(noInternet).contains("No Internet Connection"))
        // Offline, the progress bar stays hidden behind the no-internet layout.
        assertFalse(progress.isShown)

        TestSupport.setOnline(true)
        TestSupport.server.setFailing(true)
        activity.findViewById<View>(R.id.btnRetry).performClick()
        // This is checked before any idle call: the progress bar shows as soon as retry is
        // pressed.
        assertTrue(progress.isShown)
        TestSupport.waitUntil { !progress.isShown }
        // A server failure ends in the same no-internet layout as being offline.
        assertTrue(noInternet.isShown)

        TestSupport.server.setFailing(false)
        activity.findViewById<View>(R.id.btnRetry).performClick()
        TestSupport.waitUntil { rows(activity).isShown && rows(activity).childCount == 3 }
        assertFalse(noInternet.isShown)
    }
}
