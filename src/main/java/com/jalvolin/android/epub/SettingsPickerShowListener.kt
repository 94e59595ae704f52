/*
 * Shared show listener that makes a Material bottom-sheet dialog open fully expanded rather than
 * at its default height.
 */
package com.jalvolin.android.epub

import android.content.DialogInterface
import android.view.View
import com.jalvolin.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object SettingsPickerShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) { // <-- Show the settings bottom sheet fully expanded
        // The cast throws ClassCastException if this listener is attached to any dialog other than
        // a BottomSheetDialog. The sheet view is found through the Material library's
        // design_bottom_sheet id.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as View?

        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
