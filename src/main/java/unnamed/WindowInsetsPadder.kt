/*
 * Sets a view's top and bottom padding to 8 pixels and its bottom margin to the system window
 * bottom inset, returning the insets as received.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.View.OnApplyWindowInsetsListener
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.MainActivity

class WindowInsetsPadder : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val navBarHeight = MainActivity.ZERO

        view.setPadding(
            view.paddingLeft,
            8,
            view.paddingRight,
            8
        )

        // This cast throws unless the parent supplies margin-capable layout params.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = insets.systemWindowInsetBottom
        view.layoutParams = layoutParams

        return insets
    }
}
