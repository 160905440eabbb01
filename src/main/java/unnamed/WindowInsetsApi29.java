package unnamed;

import android.view.WindowInsets;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * The platform insets of a window behind a compat wrapper, on API 29.
 */
public class WindowInsetsApi29 {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;

    public WindowInsetsApi29(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    /**
     * Insets of the compat types in the mask, worked out by the compat library from the platform
     * insets.
     */
    public Insets getInsets(int typeMask) {
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets).getInsets(typeMask);
    }
}
