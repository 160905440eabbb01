package unnamed;

import android.widget.FrameLayout;

/** The loader row shown after the last wallpaper while the next page loads. */
public final class LoadingViewHolder extends BaseViewHolder {
    public LoadingViewHolder(FrameLayout itemView) {
        super(itemView);
    }
}
