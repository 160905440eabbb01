package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

/** The views of fragment_wallpaper_detail that the detail screen uses, filled in by its onCreateView. */
public final class WallpaperDetailBinding {
    public LinearLayout bottomActions;
    public MaterialButton btnApply;
    public ImageButton btnBack;
    public ImageButton btnDownload;
    public ImageButton btnFavorite;
    public ImageButton btnShare;
    public ImageView ivPremiumBadge;
    public ImageView ivWallpaper;
    public ProgressBar progressBar;
    public LinearLayout topBar;
}
