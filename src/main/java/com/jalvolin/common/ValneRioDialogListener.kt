package com.jalvolin.common

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * A host that hears when the listening-cap dialog is dismissed.
 */
interface ValneRioDialogListener {
    fun onDismissValneRioDialog(dialog: AppCompatDialogFragment)
}
