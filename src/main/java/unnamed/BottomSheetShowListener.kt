/*
 * When the dialog is shown, finds the view with id design_bottom_sheet inside the
 * BottomSheetDialog and sets its background to transparent, so only the sheet's own content draws.
 * Both branches of kind do the same thing.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.syratec.wallpapers.nature.wallpaper.rose.spring.photos.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(val kind: Int) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        when (kind) {
            0 -> {
                // The cast throws if the dialog is not a BottomSheetDialog, and a missing sheet
                // view is skipped.
                val bottomSheet =
                    (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundResource(android.R.color.transparent)
                }
            }

            else -> {
                val bottomSheet =
                    (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundResource(android.R.color.transparent)
                }
            }
        }
    }
}
