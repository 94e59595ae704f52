/*
 * On dismissal it calls dismiss again, then runs the callback; a null dialog throws.
 */
package com.jalvolin.android.epub

import android.content.DialogInterface

class DismissOnDismissListener(private val onDismiss: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        dialog!!.dismiss()
        onDismiss.invoke()
    }
}
