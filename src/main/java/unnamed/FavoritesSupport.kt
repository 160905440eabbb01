/*
 * Keeps the favourites screen in step with the stored favourites. A loader reads them from
 * preferences and fills the grid, the card callback opens the detail screen, and the heart
 * callback writes the new flag and, on unfavouriting, drops the row. The loader and the
 * unfavouriting path both end by switching between the grid and the empty state.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.favorites.FavoritesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Reads the favourites off the main thread and shows them in the grid, or the empty state. */
class FavoritesLoader(
    private val fragment: FavoritesFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reading and parsing every stored record happen in the caller's context; the adapter and
        // views are touched only on Main below.
        val favorites = FavoriteStore.all(fragment.favoritesStore.value as SharedPreferences)
        withContext(Dispatchers.Main) {
            fragment.wallpaperAdapter.submitList(favorites)
            showFavoritesOrEmpty(fragment)
        }
    }
}

/** A tap on a favourite's card opens it in the detail screen. */
class FavoritesCardClickCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: FavoritesFragment) :
    OneArgFunction {
    override fun invoke(wallpaper: Any?): Any {
        val arguments = Bundle()
        arguments.putParcelable("wallpaper", wallpaper as Wallpaper)
        NavHostFragment.findNavController(fragment).navigate(R.id.wallpaperDetailFragment, arguments)
        return Unit
    }
}

/** A tap on a favourite's heart: stores the new flag; an unfavourited wallpaper leaves the list. */
class FavoritesHeartClickCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: FavoritesFragment) :
    TwoArgFunction {
    override fun invoke(item: Any?, favorite: Any?): Any {
        val wallpaper = item as Wallpaper
        FavoriteStore.set(fragment.favoritesStore.value as SharedPreferences, wallpaper, favorite as Boolean)
        val adapter = fragment.wallpaperAdapter
        // A favourite that stays favourite keeps its row, which is only rebound with the new flag.
        if (favorite) {
            adapter.setFavorite(wallpaper.image, true)
        } else {
            val index = adapter.wallpapers.indexOf(wallpaper)
            // Removing by index and notifying just that position animates the one row away without
            // rebinding the rest.
            adapter.wallpapers.removeAt(index)
            adapter.notifyItemRemoved(index)
            showFavoritesOrEmpty(fragment)
        }
        return Unit
    }
}

private fun showFavoritesOrEmpty(fragment: FavoritesFragment) {
    // When the view is already gone, as after the screen is closed, nothing is shown.
    val binding = fragment.binding ?: return
    val empty = fragment.wallpaperAdapter.wallpapers.isEmpty()
    // Exactly one of the two is visible: an empty list shows the empty state and hides the grid.
    binding.emptyStateContainer.visibility = if (empty) View.VISIBLE else View.GONE
    binding.rvFavorites.visibility = if (empty) View.GONE else View.VISIBLE
}
