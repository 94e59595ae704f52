package com.jalvolin.common.ui

import android.content.Context
import com.jalvolin.android.R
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
            setMaxWidth()
        }
    }
}
