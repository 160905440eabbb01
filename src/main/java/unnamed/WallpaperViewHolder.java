package unnamed;

/** A wallpaper card of the grid, bound by its adapter. */
public final class WallpaperViewHolder extends BaseViewHolder {
    public final WallpaperAdapter adapter;
    public final ItemWallpaperBinding binding;

    public WallpaperViewHolder(WallpaperAdapter adapter, ItemWallpaperBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
