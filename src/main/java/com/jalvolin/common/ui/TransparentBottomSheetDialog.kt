package com.jalvolin.common.ui

import android.content.Context
import com.jalvolin.android.R
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class TransparentBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Final so subclasses always open at full height and dismiss when swiped down.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        peekToFullHeight(true)
    }

    override fun show() {
        super.show()
        this.setTransparentBackground()
        // Width is capped only on non-phone layouts.
        if (!context.resources.getBoolean(R.bool.bb_is_phone)) {
            DialogWindows.applyDialogMaxWidth(this)
        }
    }
}

/** Opens the sheet fully expanded; with [skipCollapsed] a swipe down dismisses it at once. */
private fun BottomSheetDialog.peekToFullHeight(skipCollapsed: Boolean) {
    behavior.skipCollapsed = skipCollapsed
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}

/** Clears the Material sheet container's background, so the content's own background shows. */
private fun BottomSheetDialog.setTransparentBackground() {
    findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        ?.setBackgroundResource(android.R.color.transparent)
}
