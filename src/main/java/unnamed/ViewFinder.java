package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The detail screen's lookup of a child view by id. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
