package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view bindings' lookup of a child by id. */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
