/*
 * Shows a themed ConfirmationDialog whose three buttons follow one pattern: they notify the
 * dialog's cancelHandler if one is present, store a DismissReason pairing request with the pressed
 * button's type in clickResult, and then dismiss. Because clickResult is assigned before
 * dismiss(), the result is already in place when dismissal runs.
 */
package app.dialog

import androidx.compose.runtime.Composable
import app.theme.ThemedSurface
import app.ui.sheet.ActionButton
import app.ui.sheet.ButtonType
import app.ui.sheet.DismissReason
import com.jalvolin.common.ui.JalvoLinDialog
import com.jalvolin.common.ui.ConfirmationDialog

/**
 * Hosts ConfirmationDialog for a JalvoLinDialog. Title and message must be non-null, because both
 * are force-unwrapped and a null throws NullPointerException.
 */
@Composable
fun DialogScreen(
    title: String?,
    message: String?,
    showCancelButton: Boolean,
    cancelable: Boolean,
    dialog: JalvoLinDialog,
    request: ActionButton,
) {
    ThemedSurface {
        // The primary button calls onStop and records POSITIVE_BUTTON. The secondary button calls
        // onShow with NEGATIVE_BUTTON, and the cancel button calls onCancel with CANCEL_BUTTON.
        ConfirmationDialog(
            title = title!!,
            message = message!!,
            showCancelButton = showCancelButton,
            cancelable = cancelable,
            onPrimaryButtonClicked = {
                dialog.cancelHandler?.onStop()
                dialog.clickResult = DismissReason(
                    request = request,
                    buttonType = ButtonType.POSITIVE_BUTTON
                )
                dialog.dismiss()
            },
            onSecondaryButtonClicked = {
                dialog.cancelHandler?.onShow()
                dialog.clickResult = DismissReason(
                    request = request,
                    buttonType = ButtonType.NEGATIVE_BUTTON
                )
                dialog.dismiss()
            },
            onCancelButtonClicked = {
                dialog.cancelHandler?.onCancel()
                dialog.clickResult = DismissReason(
                    request = request,
                    buttonType = ButtonType.CANCEL_BUTTON
                )
                dialog.dismiss()
            }
        )
    }
}
