/*
 * Dialog fragment base that, on dismiss, passes its dismissReason, which may be null, to the host
 * activity if that activity is a SheetEventListener, before the normal dismiss handling.
 */
package com.jalvolin.common.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialogFragment
import app.ui.sheet.DismissReason
import app.ui.sheet.SheetEventListener

abstract class DismissReasonAppCompatDialogFragment : AppCompatDialogFragment() {
    var dismissReason: DismissReason? = null

    override fun onDismiss(dialog: DialogInterface) {
        val sheetCallback = activity as? SheetEventListener
        sheetCallback?.handle(dismissReason)
        super.onDismiss(dialog)
    }
}
