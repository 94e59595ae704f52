/*
 * Makes a dialog fill the screen height, and its full width up to 1280 pixels; a wider screen gets
 * a 1280-pixel window. A dialog with no window is left unchanged.
 */
package com.jalvolin.common.ui

import android.app.Dialog
import android.content.res.Resources
import android.view.ViewGroup

object DialogWindows {
    @JvmStatic
    fun applyDialogMaxWidth(dialog: Dialog) {
        val window = dialog.window ?: return
        val screenWidthPx = Resources.getSystem().displayMetrics.widthPixels
        if (screenWidthPx > 1280) {
            window.setLayout(1280, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
