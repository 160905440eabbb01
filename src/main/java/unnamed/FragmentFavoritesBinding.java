/*
 * Holds the favourites screen's three views, handed in once through the constructor: the
 * coordinator root, a linear layout named for the empty state, and the favourites RecyclerView.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_favorites. */
public final class FragmentFavoritesBinding {
    public final CoordinatorLayout root;
    public final LinearLayout emptyStateContainer;
    public final RecyclerView rvFavorites;

    /**
     * Nothing is checked here; each argument, null included, is stored as passed, and the final
     * fields never change afterwards.
     */
    public FragmentFavoritesBinding(CoordinatorLayout root, LinearLayout emptyStateContainer, RecyclerView rvFavorites) {
        this.root = root;
        this.emptyStateContainer = emptyStateContainer;
        this.rvFavorites = rvFavorites;
    }
}
