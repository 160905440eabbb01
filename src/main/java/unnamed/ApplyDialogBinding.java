/*
 * Inflates the apply sheet's layout and looks up each of its views once, so callers reach them as
 * fields. inflate is the only way in: it builds the view tree with no parent and passes the root
 * to the private constructor, which resolves every child through find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R;

/** The views of dialog_apply_wallpaper, the detail screen's apply sheet. */
public final class ApplyDialogBinding {
    public final LinearLayout root;
    public final LinearLayout unlockedLayout;
    public final LinearLayout lockedLayout;
    public final TextView tvTitle;
    public final TextView tvCredits;
    public final MaterialButton btnUnlock;
    public final MaterialButton btnWatchAd;
    public final MaterialButton btnHome;
    public final MaterialButton btnLock;
    public final MaterialButton btnBoth;
    public final MaterialButton btnCancel;

    private ApplyDialogBinding(View root) {
        // The layout's root must be a LinearLayout; any other root type fails this cast with a
        // ClassCastException.
        this.root = (LinearLayout) root;
        this.unlockedLayout = find(root, R.id.unlockedLayout);
        this.lockedLayout = find(root, R.id.lockedLayout);
        this.tvTitle = find(root, R.id.tvTitle);
        this.tvCredits = find(root, R.id.tvCredits);
        this.btnUnlock = find(root, R.id.btnUnlock);
        this.btnWatchAd = find(root, R.id.btnWatchAd);
        this.btnHome = find(root, R.id.btnHome);
        this.btnLock = find(root, R.id.btnLock);
        this.btnBoth = find(root, R.id.btnBoth);
        this.btnCancel = find(root, R.id.btnCancel);
    }

    public static ApplyDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and the caller decides
        // where it goes.
        return new ApplyDialogBinding(inflater.inflate(R.layout.dialog_apply_wallpaper, null, false));
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // A missing id fails here at once, naming the resource, instead of leaving a null
            // field to fail at first use.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
