package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsApi30 extends WindowInsetsApi29 {
    /**
     * Shared wrapper for the platform's already-consumed insets, not tied to any view.
     */
    public static final InsetsCompat CONSUMED_INSETS = InsetsCompat.wrap(null, WindowInsets.CONSUMED);

    public WindowInsetsApi30(InsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    /**
     * Converts the compat type mask to platform types before querying.
     */
    @Override
    public InsetsValue getInsets(int typeMask) {
        return InsetsValue.fromPlatform(platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }
}
