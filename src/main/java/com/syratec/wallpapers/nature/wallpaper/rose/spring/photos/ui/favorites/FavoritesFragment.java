/*
 * Shows the saved favorite wallpapers in a two-column grid. onCreateView inflates the layout and
 * builds the binding from the empty-state container and the grid, throwing a NullPointerException
 * that names the first view it cannot find. onViewCreated then makes an adapter with card and
 * heart click callbacks and starts FavoritesLoader as a coroutine on the IO dispatcher in the
 * view's lifecycle scope. The binding exists only between onCreateView and onDestroyView, so any
 * code that reads it must run while the view is alive.
 */
package com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.ui.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.BaseFragment;
import unnamed.FavoritesCardClickCallback;
import unnamed.FavoritesLoader;
import unnamed.FavoritesPrefsInitializer;
import unnamed.FragmentFavoritesBinding;
import unnamed.FavoritesHeartClickCallback;
import unnamed.WallpaperAdapter;

public final class FavoritesFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that span; this is
     * why onViewCreated null-checks it before use.
     */
    public FragmentFavoritesBinding binding;
    public WallpaperAdapter wallpaperAdapter;

    /**
     * Built on first access by FavoritesPrefsInitializer, which is given this fragment, and then
     * kept for the fragment's whole life rather than for one view.
     */
    public final Lazy favoritesStore = LazyKt.lazy(new FavoritesPrefsInitializer(this));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.layout.fragment_favorites, container, false);
        // missingId always holds the ID being looked up, so the exception at the end names the first
        // required view that is missing.
        int missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.emptyStateContainer;
        // findChildViewById returns null when the ID is absent, so each lookup gates the next one.
        LinearLayout emptyStateContainer = (LinearLayout) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.emptyStateContainer);
        if (emptyStateContainer != null) {
            missingId = com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.rvFavorites;
            RecyclerView rvFavorites = (RecyclerView) ViewBindings.findChildViewById(view, com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R.id.rvFavorites);
            if (rvFavorites != null) {
                // The inflated root is cast directly, so the root of fragment_favorites must be a
                // CoordinatorLayout or this throws ClassCastException.
                CoordinatorLayout root = (CoordinatorLayout) view;
                this.binding = new FragmentFavoritesBinding(root, emptyStateContainer, rvFavorites);
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new adapter is made each time the view is created, and both click callbacks hold this
        // fragment.
        this.wallpaperAdapter = new WallpaperAdapter(new FavoritesCardClickCallback(1, this), new FavoritesHeartClickCallback(0, this));
        requireContext();
        // Span count 2: each row holds two cards.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        FragmentFavoritesBinding fragmentFavoritesBinding = this.binding;
        Intrinsics.checkNotNull(fragmentFavoritesBinding);
        RecyclerView recyclerView = (RecyclerView) fragmentFavoritesBinding.rvFavorites;
        recyclerView.setLayoutManager(gridLayoutManager);
        WallpaperAdapter wallpaperAdapter = this.wallpaperAdapter;
        if (wallpaperAdapter != null) {
            recyclerView.setAdapter(wallpaperAdapter);
            // The scope belongs to the view lifecycle owner, so the load is cancelled when the
            // view is destroyed. Dispatchers.IO keeps the work off the main thread.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FavoritesLoader(this, null));
        } else {
            // throwUninitializedPropertyAccessException throws by itself; the following throw null
            // only marks this branch as ending for the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("wallpaperAdapter");
            throw null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view tree is not held while the fragment instance
        // lives on.
        this.binding = null;
    }
}
