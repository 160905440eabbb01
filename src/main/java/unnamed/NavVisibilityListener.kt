/*
 * Adjusts the main activity's chrome each time navigation changes destination. The first branch
 * decides, per destination, whether the app bar, bottom navigation and banner container are shown,
 * and whether the nav host container scrolls with the app bar. The second pass then sets fixed
 * action bar titles for some destinations. For the detail screen, that second pass also stores the
 * wallpaper id in the activity's pendingResult.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper
import com.google.android.material.appbar.AppBarLayout

class NavVisibilityListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The intro and detail screens take the full window. All three bars are hidden, and the
        // behavior is cleared so the container is no longer placed under the app bar.
        if (destination.id == R.id.introFragment) {
            activity.binding.appBar.visibility = View.GONE
            activity.binding.bottomNav.visibility = View.GONE
            activity.binding.bannerContainer.visibility = View.GONE

            // Remove the scrolling behavior from the container
            val params = activity.binding.navHostContainer.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
            params.behavior = null
            // Assigning layoutParams back makes the view request a layout, so the changed behavior
            // takes effect.
            activity.binding.navHostContainer.layoutParams = params
        } else if (destination.id == R.id.wallpaperDetailFragment) {
            activity.binding.appBar.visibility = View.GONE
            activity.binding.bottomNav.visibility = View.GONE
            activity.binding.bannerContainer.visibility = View.GONE

            // Remove the scrolling behavior from the container
            val params = activity.binding.navHostContainer.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
            params.behavior = null
            activity.binding.navHostContainer.layoutParams = params
        } else if (destination.id == R.id.homeFragment) {
            // A category title means home shows one category. The app bar gets that title and an
            // up arrow, while bottom nav and bannerContainer stay hidden.
            val categoryTitle = arguments?.getString("category_title")
            if (categoryTitle != null) {
                activity.binding.appBar.visibility = View.VISIBLE
                activity.binding.bottomNav.visibility = View.GONE
                activity.binding.bannerContainer.visibility = View.GONE
                activity.supportActionBar?.title = categoryTitle
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            } else {
                // Without a category title, home is the top-level screen: every bar shows, the
                // title falls back to the app name and the up arrow is removed.
                activity.binding.appBar.visibility = View.VISIBLE
                activity.binding.bottomNav.visibility = View.VISIBLE
                activity.binding.bannerContainer.visibility = View.VISIBLE
                activity.supportActionBar?.title = activity.getString(R.string.app_name)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }

            // Set appBar scrolling behavior for the container
            val params = activity.binding.navHostContainer.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
            params.behavior = AppBarLayout.ScrollingViewBehavior()
            activity.binding.navHostContainer.layoutParams = params
        } else {
            // Every other destination shows all three bars. Its title is not set here; only
            // categories, favorites and settings get one below.
            activity.binding.appBar.visibility = View.VISIBLE
            activity.binding.bottomNav.visibility = View.VISIBLE
            activity.binding.bannerContainer.visibility = View.VISIBLE

            // Set appBar scrolling behavior for the container
            val params = activity.binding.navHostContainer.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
            params.behavior = AppBarLayout.ScrollingViewBehavior()
            activity.binding.navHostContainer.layoutParams = params
        }


        // Handle title changes and back button
        when (destination.id) {
            R.id.categoriesFragment -> {
                // Titles here are literal strings, while home takes its title from the app_name
                // string resource.
                activity.supportActionBar?.title = "Categories"
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }

            R.id.favoritesFragment -> {
                activity.supportActionBar?.title = "Favorites"
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }

            R.id.settingsFragment -> {
                activity.supportActionBar?.title = "Settings"
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }

            // The detail screen's up arrow is left as it was. A missing wallpaper argument leaves
            // pendingResult null.
            R.id.wallpaperDetailFragment -> {
                activity.supportActionBar?.title = "Wallpaper"
                activity.pendingResult = arguments?.getParcelable<Wallpaper>("wallpaper")?.id
            }
        }
    }

}
