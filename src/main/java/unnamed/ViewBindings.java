package unnamed;

import android.view.View;

/** The view bindings' lookup of a child by id (androidx.viewbinding.ViewBindings). */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
