/*
 * Shows the version-blocked alert dialog from any Activity. Confirming opens the Play Store page
 * only when Play Services are available, and dismissing runs the caller's callback.
 */
package com.jalvolin.android.common.extensions

import android.app.Activity
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.showAlertDialog
import com.jalvolin.extensions.openPlayStorePage

fun Activity.promptAppUpdate(
    hasPlayServices: Boolean,
    onDismiss: () -> Unit = {},
) {
    showAlertDialog(
        dialogType = AlertDialogType.ClientVersionBlocked(hasPlayServices),
        onConfirm = {
            if (hasPlayServices) openPlayStorePage()
        },
        onDismiss = onDismiss,
    )
}
