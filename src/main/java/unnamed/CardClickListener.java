package unnamed;

import android.view.View;

import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.data.model.Wallpaper;

/** A tap on a wallpaper card: hands the wallpaper to the adapter's item listener. */
public final class CardClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final Wallpaper wallpaper;

    public CardClickListener(WallpaperAdapter adapter, Wallpaper wallpaper, int kind) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View view) {
        adapter.itemListener.invoke(wallpaper);
    }
}
