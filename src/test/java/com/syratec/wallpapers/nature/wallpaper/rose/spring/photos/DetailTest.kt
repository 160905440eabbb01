/*
 * RecordingWallpaperManager replaces WallpaperManager.setBitmap and keeps the last bitmap given
 * for each of the home and lock flags in a shared map. DetailTest drives the wallpaper detail
 * screen in four ways. It applies to both screens and compares the recorded bitmaps with the
 * fragment's bitmap. It toggles the favourite and checks that the flag and the heart icon survive
 * reopening. It downloads to a folder named after the app under the public Downloads directory,
 * and calls the permission callback with a denial. It applies a wallpaper whose image never loads.
 * Each test opens the detail screen, waits for its load to end, then clicks and reads toasts,
 * dialogs and the shadow's map.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos

import android.Manifest
import android.app.WallpaperManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Category
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.detail.WallpaperDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The system's wallpapers. Robolectric 4.18.1's own ShadowWallpaperManager names an API 36 class,
 * so it cannot load at sdk 35 (and sdk 36 needs Java 25); this one records what is set.
 */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    /**
     * The signature must match the platform's setBitmap(Bitmap, Rect, boolean, int) for the shadow
     * to take over. which is a bit mask, so with both FLAG_SYSTEM and FLAG_LOCK set the same
     * bitmap is stored under both keys.
     */
    @Implementation
    fun setBitmap(bitmap: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        for (flag in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) {
            if (which and flag != 0) wallpapers[flag] = bitmap
        }
        // The platform returns a wallpaper id here; this shadow always returns 1.
        return 1
    }

    companion object {
        /**
         * Shared by every instance and every test in the JVM, so tests that assert on it clear it
         * first.
         */
        val wallpapers = mutableMapOf<Int, Bitmap>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWallpaperManager::class])
class DetailTest {
    /**
     * The cast fails if the nav host's current destination is not the detail fragment.
     */
    private fun detail(activity: MainActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as WallpaperDetailFragment

    /** Taps the first card of the home grid and waits for the full image. */
    private fun openFirstFromHome(activity: MainActivity): WallpaperDetailFragment {
        val grid = activity.findViewById<RecyclerView>(R.id.rvWallpapers)
        // A favourite button inside the grid means at least one card has been bound.
        TestSupport.waitUntil { grid.findViewById<View>(R.id.btnFavorite) != null }
        // On a fresh launch the grid is at its top, so child 0 is the first card.
        grid.getChildAt(0).performClick()
        TestSupport.waitUntil { detail(activity).wallpaperBitmap != null }
        return detail(activity)
    }

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    @Test
    fun openFromHomeShowsTheImageAndApplyToBothSetsBothWallpapers() {
        RecordingWallpaperManager.wallpapers.clear()
        val activity = TestSupport.launch().get()
        val fragment = openFirstFromHome(activity)

        assertNotNull(activity.findViewById<ImageView>(R.id.ivWallpaper).drawable)
        // Once the full image is in, the progress bar is gone rather than only invisible.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        click(activity, R.id.btnApply)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(TestSupport.visibleTexts(sheet.window!!.decorView).contains("Set Wallpaper As"))
        // btnBoth is the sheet's choice that sets both wallpapers, which is checked below by both
        // flags in the map.
        sheet.findViewById<View>(R.id.btnBoth).performClick()

        val wallpapers = RecordingWallpaperManager.wallpapers
        // The test takes the apply button being enabled again as the end of the apply work.
        TestSupport.waitUntil { activity.findViewById<View>(R.id.btnApply).isEnabled }
        assertEquals("Wallpaper applied", ShadowToast.getTextOfLatestToast())
        // sameAs compares size, config and pixels, so the recorded bitmaps only need equal
        // content, not the same object.
        assertTrue(fragment.wallpaperBitmap!!.sameAs(wallpapers[WallpaperManager.FLAG_SYSTEM]))
        assertTrue(fragment.wallpaperBitmap!!.sameAs(wallpapers[WallpaperManager.FLAG_LOCK]))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)

        click(activity, R.id.btnBack)
        assertEquals(R.id.homeFragment, findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun favouriteTogglesAndSurvivesReopening() {
        val activity = TestSupport.launch().get()
        // Drawables inflated from the same resource share a constant state, so comparing constant
        // states tells which heart icon is shown.
        val favoriteIcon = ContextCompat.getDrawable(activity, R.drawable.ic_favorite)!!.constantState
        // Pass one favourites (expected true) and pass two unfavourites (false). Each pass reopens
        // the wallpaper so the flag is read by a new fragment.
        for (expected in listOf(true, false)) {
            openFirstFromHome(activity)
            click(activity, R.id.btnFavorite)
            assertEquals(expected, detail(activity).isFavorite)
            click(activity, R.id.btnBack)

            val fragment = openFirstFromHome(activity)
            assertEquals(expected, fragment.isFavorite)
            val shown = activity.findViewById<ImageButton>(R.id.btnFavorite).drawable.constantState
            assertEquals(expected, shown == favoriteIcon)
            click(activity, R.id.btnBack)
        }
    }

    @Test
    fun downloadWritesTheFileAndADeniedPermissionSaysSo() {
        val activity = TestSupport.launch().get()
        val fragment = openFirstFromHome(activity)
        // For example, wallpaper id 1 is expected at Downloads/<app name>/wallpaper_1.jpg.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getString(R.string.app_name))
        val file = File(folder, "wallpaper_${fragment.wallpaper.id}.jpg")

        click(activity, R.id.btnDownload)
        // The enabled download button marks the end of the save before the file size is checked.
        TestSupport.waitUntil { activity.findViewById<View>(R.id.btnDownload).isEnabled }
        assertTrue(file.length() > 0)
        assertEquals("Wallpaper saved to Downloads/Flower Wallpapers", ShadowToast.getTextOfLatestToast())

        // The callback is called directly with request code 100 and a denied result, so no
        // permission dialog takes part.
        fragment.onRequestPermissionsResult(100, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Storage permission is required to download wallpapers", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun applyBeforeTheImageArrivesSaysItIsNotLoaded() {
        RecordingWallpaperManager.wallpapers.clear()
        val activity = TestSupport.launch().get()
        // The test relies on missing.jpg never giving a bitmap, so the detail screen finishes
        // loading without one.
        val missing = Wallpaper(99, 1, 1, 0, "rose", "missing.jpg", null, "Free", "", "",
            Category(1, "Roses", "category_roses.jpg", "", ""))
        // Navigating with the "wallpaper" argument skips the grid entirely.
        findNavController(activity, R.id.nav_host_fragment).navigate(R.id.wallpaperDetailFragment, bundleOf("wallpaper" to missing))
        // The safe call covers the time before the detail view exists. A gone progress bar means
        // the load attempt has ended.
        TestSupport.waitUntil { activity.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }

        click(activity, R.id.btnApply)
        // btnHome is the choice for the home screen only; without a bitmap it must set nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnHome).performClick()
        TestSupport.idle()
        assertEquals("Wallpaper not loaded yet", ShadowToast.getTextOfLatestToast())
        assertTrue(RecordingWallpaperManager.wallpapers.isEmpty())
    }
}
