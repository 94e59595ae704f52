/*
 * Material bottom-sheet base that makes the sheet's container transparent on every resume and sets
 * whether it can be dragged when the dialog is created. A DialogLayoutListener on the view tree
 * observer handles layout after onViewCreated and after invalidate.
 * DialogWindows.applyDialogMaxWidth is applied again on resume and on configuration change. A
 * ReaderDismissListener parent fragment is notified before the normal dismiss handling.
 */
package com.jalvolin.common.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.DialogLayoutListener

abstract class TransparentBottomSheetDialogFragment : BottomSheetDialogFragment() {
    val transparentBackground: Boolean = true
    /**
     * This is a val set to true, so both reapply branches below always run.
     */
    val reapplyWindowOnConfigChange: Boolean = true
    var lowProfileEnabled: Boolean = false
    /** When false the sheet can't be dragged away; set it before the dialog is created. */
    var isSwipeable: Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Read only here, so a later change to isSwipeable has no effect on a dialog that
            // already exists.
            behavior.isDraggable = isSwipeable
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.viewTreeObserver.addOnGlobalLayoutListener(
            DialogLayoutListener(view, this),
        )
    }

    /**
     * Lays the sheet out again after its content changed size, expanding it as onViewCreated does.
     */
    fun invalidate() {
        view?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(it, this))
            it.requestLayout()
        }
    }

    final override fun onResume() {
        super.onResume()
        // design_bottom_sheet is Material's sheet container; clearing its background lets the
        // content's own background show through.
        dialog
            ?.window
            ?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        if (lowProfileEnabled) {
            // Assigning the whole value replaces any other system UI flags on the decor view.
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
        if (reapplyWindowOnConfigChange) {
            // Also applied on resume, so the width limit holds when the dialog first shows and not
            // only after a rotation.
            dialog?.let { DialogWindows.applyDialogMaxWidth(it) }
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (reapplyWindowOnConfigChange) {
            dialog?.let { DialogWindows.applyDialogMaxWidth(it) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        (parentFragment as? ReaderDismissListener)?.run {
            onReaderBottomSheetDismissed()
        }

        super.onDismiss(dialog)
    }
}
