/*
 * Click handler that dismisses the dialog first, then runs the supplied callback.
 */
package com.jalvolin.android.epub

import android.app.AlertDialog
import android.view.View

class DismissOnClickListener(private val dialog: AlertDialog, private val onDismiss: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        onDismiss.invoke()
    }
}
