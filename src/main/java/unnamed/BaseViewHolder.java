package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the wallpaper grid: a wallpaper card or the loader row. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
