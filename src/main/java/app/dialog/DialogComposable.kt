/*
 * A thin composable that forwards its title, message, button flags and three click callbacks
 * unchanged to ConfirmationDialog, adding no state or theming of its own.
 */
package app.dialog

import androidx.compose.runtime.Composable
import com.jalvolin.common.ui.ConfirmationDialog

@Composable
fun DialogComposable(
    title: String,
    message: String,
    showCancelButton: Boolean,
    cancelable: Boolean,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
) {
    ConfirmationDialog(
        title = title,
        message = message,
        showCancelButton = showCancelButton,
        cancelable = cancelable,
        onPrimaryButtonClicked = onPrimaryButtonClicked,
        onSecondaryButtonClicked = onSecondaryButtonClicked,
        onCancelButtonClicked = onCancelButtonClicked,

    )
}
