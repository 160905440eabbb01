/*
 * Holds one wallpaper card's views: the card root, the favourite button, the premium badge and the
 * wallpaper image, all final and set once by the constructor.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of item_wallpaper. */
public final class ItemWallpaperBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ImageButton btnFavorite;
    public final ImageView ivPremiumBadge;
    public final ImageView ivWallpaper;

    public ItemWallpaperBinding(MaterialCardView root, ImageButton btnFavorite, ImageView ivPremiumBadge, ImageView ivWallpaper) {
        this.root = root;
        this.btnFavorite = btnFavorite;
        this.ivPremiumBadge = ivPremiumBadge;
        this.ivWallpaper = ivWallpaper;
    }

    /**
     * Returns the card itself, so code that takes any ViewBinding gets the card view as its root.
     */
    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
