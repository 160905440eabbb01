/*
 * Robolectric test of the favourites tab. It favourites two wallpapers from their detail screens
 * and checks that the tab lists exactly their images. It then unfavourites them one at a time from
 * the grid's first card, and checks that the empty state appears only when none are left.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Category
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.WallpaperAdapter

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    /**
     * Only the id and the image vary, so the two favourites are distinct entries.
     */
    private fun wallpaper(id: Int, image: String) =
        Wallpaper(id, 1, 1, 0, "flower", image, null, "Free", "", "", Category(1, "Roses", "category_roses.jpg", "", ""))

    @Test
    fun favouritedWallpapersAreListedAndUnfavouritingEmptiesTheList() {
        val activity = TestSupport.launch().get()
        val navController = findNavController(activity, R.id.nav_host_fragment)
        for (favorite in listOf(wallpaper(1, "roses_01.jpg"), wallpaper(2, "tulips_01.jpg"))) {
            // Opening detail directly with the "wallpaper" argument needs no grid or network list.
            navController.navigate(R.id.wallpaperDetailFragment, bundleOf("wallpaper" to favorite))
            TestSupport.idle()
            activity.findViewById<View>(R.id.btnFavorite).performClick()
            activity.findViewById<View>(R.id.btnBack).performClick()
            TestSupport.idle()
        }

        // The bottom navigation item view has the menu id favoritesFragment, so clicking it
        // switches tabs.
        activity.findViewById<View>(R.id.favoritesFragment).performClick()
        TestSupport.idle()
        val grid = activity.findViewById<RecyclerView>(R.id.rvFavorites)
        val adapter = grid.adapter as WallpaperAdapter
        // Both the adapter count and the laid-out children must reach 2 before the card at
        // position 0 can be found.
        TestSupport.waitUntil { adapter.itemCount == 2 && grid.childCount == 2 }
        // Compared as a set, because the order of the favourites is not asserted.
        assertEquals(setOf("roses_01.jpg", "tulips_01.jpg"), adapter.wallpapers.map { (it as Wallpaper).image }.toSet())

        val empty = activity.findViewById<View>(R.id.emptyStateContainer)
        // left is the count expected after each tap on the first card's heart: 2 goes to 1, then
        // to 0.
        for (left in listOf(1, 0)) {
            grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnFavorite).performClick()
            // Waiting out the layout pass lets the next findViewHolderForAdapterPosition see the
            // shrunken list.
            TestSupport.waitUntil { adapter.itemCount == left && !grid.isComputingLayout }
            assertEquals(if (left == 0) View.VISIBLE else View.GONE, empty.visibility)
        }
        assertTrue(TestSupport.visibleTexts(activity.findViewById(R.id.nav_host_fragment)).contains("No favourites yet"))
    }
}
