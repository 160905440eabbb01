/*
 * Feeds a RecyclerView a list of wallpaper cards, optionally followed by one loading row. Each
 * card loads a thumbnail through Glide, shows a badge for the "Locked" type, and shows a filled or
 * outlined heart taken from favoriteStates, a map keyed by image path. That map is filled from
 * SharedPreferences when the adapter is attached and on each submitList, and setFavorite updates
 * it one entry at a time, redrawing only the matching card. A row animates in only when its
 * position is greater than any position bound before.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R;
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper;
import com.google.android.material.card.MaterialCardView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class WallpaperAdapter extends BaseRecyclerAdapter {
    public final OneArgFunction itemListener;
    public final TwoArgFunction favoriteListener;
    public final ArrayList wallpapers;
    /**
     * When true, one extra row of view type 1 follows the last wallpaper.
     */
    public boolean showLoader;
    /**
     * Maps image path to favourite flag; entries for paths no longer shown stay after submitList,
     * since nothing removes them.
     */
    public final LinkedHashMap favoriteStates;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    public int lastAnimatedPosition;
    /** The favourites store, known once the adapter is attached to a list. */
    private SharedPreferences favoritePrefs;

    public WallpaperAdapter(OneArgFunction onItemClick, TwoArgFunction onFavoriteClick) {
        this.itemListener = onItemClick;
        this.favoriteListener = onFavoriteClick;
        this.wallpapers = new ArrayList();
        this.favoriteStates = new LinkedHashMap();
        this.lastAnimatedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        // The loader adds one row, so 10 wallpapers with showLoader set give 11 rows.
        int extra = 0;
        if (this.showLoader) {
            extra = 1;
        }
        return this.wallpapers.size() + extra;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the slot right after the last wallpaper, and only while showLoader is set, is the
        // loading row; with 10 wallpapers that is position 10.
        if (position == this.wallpapers.size() && this.showLoader) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof WallpaperViewHolder) {
            WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
            // A WallpaperViewHolder is only created for type 0, so position here is below
            // wallpapers.size().
            Wallpaper wallpaper = (Wallpaper) this.wallpapers.get(position);
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            ItemWallpaperBinding binding = viewHolder.binding;
            RequestManager requestManager = com.bumptech.glide.Glide.with((MaterialCardView) binding.root);
            String image = wallpaper.getImage();
            Intrinsics.checkNotNullParameter(image, "path");
            String url = ImageUrls.builder.thumbnail(image);
            // The thumbnail is cached on disk in all forms, may use the memory cache, is
            // center-cropped and cross-fades over 24 ms.
            RequestBuilder<Drawable> load = requestManager.load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
            boolean isFavorite = false;
            RequestBuilder<Drawable> memoryLoad = load.skipMemoryCache(false);
            RequestBuilder<Drawable> croppedLoad = memoryLoad.centerCrop().dontAnimate();
            croppedLoad.transition(DrawableTransitionOptions.withCrossFade(24)).into((ImageView) binding.ivWallpaper);
            // 0 is View.VISIBLE and 8 is View.GONE, so the badge shows only when the type equals
            // "Locked".
            int badgeVisibility = Intrinsics.areEqual(wallpaper.getType(), "Locked") ? 0 : 8;
            ((ImageView) binding.ivPremiumBadge).setVisibility(badgeVisibility);
            WallpaperAdapter adapter = viewHolder.adapter;
            // A path with no entry yet counts as not favourite.
            Boolean storedFavorite = (Boolean) adapter.favoriteStates.get(wallpaper.getImage());
            if (storedFavorite != null) {
                isFavorite = storedFavorite;
            }
            ((ImageButton) binding.btnFavorite).setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
            CardClickListener cardClick = new CardClickListener(adapter, wallpaper, 1);
            MaterialCardView materialCardView = (MaterialCardView) binding.root;
            materialCardView.setOnClickListener(cardClick);
            // The listener captures the flag as it stood at bind time; setFavorite rebinds the row
            // so a fresh listener gets the new value.
            FavoriteClickListener favoriteClick = new FavoriteClickListener(isFavorite, viewHolder, adapter, wallpaper);
            ((ImageButton) binding.btnFavorite).setOnClickListener(favoriteClick);
            // Scrolling back up rebinds lower positions without animating them again.
            if (position > this.lastAnimatedPosition) {
                holder.itemView.startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.item_animation_fall_down));
                this.lastAnimatedPosition = position;
                return;
            }
            return;
        }
        // The loading row has nothing to bind.
        if (holder instanceof LoadingViewHolder) {
            return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        switch (viewType) {
            case 0:
                LayoutInflater layoutInflaterFrom = LayoutInflater.from(parent.getContext());
                View view = layoutInflaterFrom.inflate(R.layout.item_wallpaper, parent, false);
                int id = R.id.btnFavorite;
                ImageButton btnFavorite = (ImageButton) ViewBindings.findChildViewById(view, R.id.btnFavorite);
                if (btnFavorite != null) {
                    id = R.id.ivPremiumBadge;
                    ImageView ivPremiumBadge = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPremiumBadge);
                    if (ivPremiumBadge != null) {
                        id = R.id.ivWallpaper;
                        ImageView ivWallpaper = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWallpaper);
                        if (ivWallpaper != null) {
                            ItemWallpaperBinding binding = new ItemWallpaperBinding((MaterialCardView) view, btnFavorite, ivPremiumBadge, ivWallpaper);
                            holder = new WallpaperViewHolder(this, binding);
                            break;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            case 1:
                LayoutInflater layoutInflaterFrom2 = LayoutInflater.from(parent.getContext());
                View itemView = layoutInflaterFrom2.inflate(R.layout.item_loading, parent, false);
                if (itemView == null) {
                    throw new NullPointerException("rootView");
                }
                holder = new LoadingViewHolder((FrameLayout) itemView);
                break;
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
        return holder;
    }

    @Override
    public final void onViewDetachedFromWindow(BaseViewHolder holder) {
        // Stops a fall-down animation still running when the row leaves the window.
        holder.itemView.clearAnimation();
    }

    /**
     * Stores the flag even when no shown wallpaper has this path, then redraws only the first
     * position whose image matches.
     */
    public final void setFavorite(String wallpaperImage, boolean isFavorite) {
        Intrinsics.checkNotNullParameter(wallpaperImage, "wallpaperImage");
        this.favoriteStates.put(wallpaperImage, Boolean.valueOf(isFavorite));
        ArrayList list = this.wallpapers;
        int size = list.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (Intrinsics.areEqual(((Wallpaper) list.get(i)).getImage(), wallpaperImage)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            notifyItemRangeChanged(index, 1);
        }
    }

    /** Shows these wallpapers, each with its favourite flag from the store. */
    public final void submitList(List<Wallpaper> list) {
        this.wallpapers.clear();
        this.wallpapers.addAll(list);
        readFavoriteStates();
        notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Until this runs favoritePrefs is null, so earlier submitList calls read nothing and are
        // filled in by the read below.
        this.favoritePrefs = FavoriteStore.prefs(recyclerView.getContext());
        readFavoriteStates();
    }

    /**
     * Looks up each shown path with a default of false, overwriting whatever setFavorite stored
     * for it; returns at once when not yet attached.
     */
    private void readFavoriteStates() {
        if (this.favoritePrefs == null) {
            return;
        }
        for (Object item : this.wallpapers) {
            String image = ((Wallpaper) item).getImage();
            this.favoriteStates.put(image, Boolean.valueOf(this.favoritePrefs.getBoolean(image, false)));
        }
    }
}
