package unnamed;

import android.view.View;

import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper;

/**
 * A tap on a card's heart: asks the adapter's favourite listener for the opposite of the flag the
 * row was bound with. The listener stores it and calls setFavorite, which rebinds the row.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final boolean isFavorite;
    public final WallpaperViewHolder holder;
    public final WallpaperAdapter adapter;
    public final Wallpaper wallpaper;

    public FavoriteClickListener(boolean isFavorite, WallpaperViewHolder holder, WallpaperAdapter adapter, Wallpaper wallpaper) {
        this.isFavorite = isFavorite;
        this.holder = holder;
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View view) {
        adapter.favoriteListener.invoke(wallpaper, !isFavorite);
    }
}
