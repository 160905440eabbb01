package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The detail screen's apply sheet: Material's bottom sheet dialog. */
public class ActionSheetDialog extends BottomSheetDialog {
    public ActionSheetDialog(Context context) {
        super(context);
    }
}
