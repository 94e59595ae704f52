/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package com.jalvolin.android.epub

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
