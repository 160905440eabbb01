/*
 * Robolectric tests of the home grid. The test server's pages hold ids 1 to 10, 11 to 20 and 21 to
 * 26, and the next page is empty. Scrolling to the end asks for the next page while a loader row,
 * view type 1, spans both columns; an empty page ends paging. A heart tap on a card stores the
 * wallpaper in FavoriteStore. A refresh starts again from page 1. An offline or failing start
 * shows no-internet until a retry succeeds, and a failed next page keeps the grid and can be
 * fetched again.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FavoriteStore
import unnamed.WallpaperAdapter

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun grid(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.rvWallpapers)

    /**
     * An empty list stands in while the grid has no adapter, so waits can poll before the first
     * page is bound.
     */
    private fun ids(activity: MainActivity): List<Int> =
        ((grid(activity).adapter as? WallpaperAdapter)?.wallpapers ?: emptyList<Any>()).map { (it as Wallpaper).id }

    /** Scrolls up a little, then down to the grid's end, which asks for the next page while the loader row shows. */
    private fun scrollToEnd(activity: MainActivity): WallpaperAdapter {
        // Scrolling up first means the 100_000-pixel scroll down always moves, even when the grid
        // already sits at its end.
        grid(activity).scrollBy(0, -200)
        grid(activity).scrollBy(0, 100_000)
        return grid(activity).adapter as WallpaperAdapter
    }

    /**
     * The end of a pull: Robolectric does not run the spinner's animation that ends a pull gesture and
     * calls the refresh listener, so the listener is called directly.
     */
    private fun pullToRefresh(swipe: SwipeRefreshLayout) {
        swipe.isRefreshing = true
        // Reflection on the private field mListener works only while the library keeps that field
        // name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun gridShowsTheFirstPageAndAppendsPagesOnScrollUntilTheLast() {
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { ids(activity).size == 10 }
        assertEquals((1..10).toList(), ids(activity))
        val firstCard = grid(activity).getChildAt(0).findViewById<ImageView>(R.id.ivWallpaper)
        TestSupport.waitUntil { firstCard.drawable != null }
        grid(activity).getChildAt(0).findViewById<View>(R.id.btnFavorite).performClick()
        TestSupport.idle()
        // Only id 1 is stored after tapping the first card's heart.
        assertEquals(listOf(1), FavoriteStore.all(FavoriteStore.prefs(activity)).map { it.id })
        val heart = grid(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageButton>(R.id.btnFavorite)
        // createdFromResId tells which resource the heart drawable came from, here the filled
        // favourite icon.
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.drawable).createdFromResId)

        // Each next page shows the loader row, spanning both columns, until the page arrives.
        val adapter = grid(activity).adapter as WallpaperAdapter
        // Collects the span size of each inserted loader row; the expected list is checked at the
        // end.
        val loaderSpans = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (adapter.getItemViewType(positionStart) == 1) {
                    loaderSpans += (grid(activity).layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(positionStart)
                }
            }
        })
        scrollToEnd(activity)
        // The loader is off again when the requested page has arrived.
        TestSupport.waitUntil { !adapter.showLoader }
        assertEquals((1..20).toList(), ids(activity))
        scrollToEnd(activity)
        TestSupport.waitUntil { !adapter.showLoader }
        // The third page holds 6 items, 21 to 26, ending a partial page.
        assertEquals((1..26).toList(), ids(activity))
        // The next page is empty: the loader goes and scrolling asks for nothing more.
        scrollToEnd(activity)
        // The fourth request returns an empty page; the loader still shows and is removed again.
        TestSupport.waitUntil { !adapter.showLoader }
        scrollToEnd(activity)
        // No wait is needed: after the empty page, a scroll to the end shows no loader.
        assertFalse(adapter.showLoader)
        assertEquals(26, adapter.itemCount)
        // Three loader insertions, for pages 2, 3 and the empty fourth, each spanning both
        // columns; the final scroll inserted none.
        assertEquals(listOf(2, 2, 2), loaderSpans)
    }

    @Test
    fun refreshAfterPagingStartsAgainFromPageOne() {
        val activity = TestSupport.launch().get()
        TestSupport.waitUntil { ids(activity).size == 10 }
        val adapter = scrollToEnd(activity)
        TestSupport.waitUntil { !adapter.showLoader }
        assertEquals(20, ids(activity).size)

        // The grid is scrolled to its top before the pull.
        grid(activity).scrollToPosition(0)
        TestSupport.idle()
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        pullToRefresh(swipe)
        // The spinner going off marks the end of the refresh.
        TestSupport.waitUntil { !swipe.isRefreshing }
        // After the refresh, only page 1 is listed: the 20 items were replaced, not appended to.
        assertEquals((1..10).toList(), ids(activity))
        scrollToEnd(activity)
        TestSupport.waitUntil { !adapter.showLoader }
        // The next scroll loads page 2 again, so the refresh reset the page count.
        assertEquals((1..20).toList(), ids(activity))
    }

    @Test
    fun serverErrorAndOfflineStartShowNoInternetAndRetryRecovers() {
        val activity = TestSupport.launch(online = false).get()
        val noInternet = activity.findViewById<View>(R.id.layoutNoInternet)
        val retry = activity.findViewById<View>(R.id.btnRetry)
        assertTrue(TestSupport.visibleTexts(noInternet).contains("No Internet Connection"))
        assertFalse(grid(activity).isShown)

        TestSupport.setOnline(true)
        TestSupport.server.setFailing(true)
        retry.performClick()
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The test takes the refresh spinner going off as the end of the retried load.
        TestSupport.waitUntil { !swipe.isRefreshing }
        assertTrue(noInternet.isShown)

        TestSupport.server.setFailing(false)
        retry.performClick()
        TestSupport.waitUntil { ids(activity).size == 10 && grid(activity).isShown }
        assertFalse(noInternet.isShown)

        // A failed next page keeps the grid, and scrolling again loads it.
        TestSupport.server.setFailing(true)
        val adapter = scrollToEnd(activity)
        TestSupport.waitUntil { !adapter.showLoader }
        // The failed next page leaves the grid on screen instead of the no-internet layout.
        assertTrue(grid(activity).isShown)
        TestSupport.server.setFailing(false)
        scrollToEnd(activity)
        // The page that failed is requested again, bringing the list from 10 to 20 items.
        TestSupport.waitUntil { ids(activity).size == 20 }
    }
}
