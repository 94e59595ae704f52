/*
 * Builds an alert dialog's content in Compose. A window-wide box catches taps outside a centered
 * card, and the card lays out the labels from DialogLabels. Every button and dismiss action passes
 * the dialog's DialogType back to its caller's callback.
 */
package app.ui.support

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.alertdialog.DialogLabels
import app.alertdialog.dialogTapGestures
import app.theme.AppTheme
import com.jalvolin.android.R
import com.jalvolin.common.ui.DialogButtons
import com.jalvolin.common.ui.dialogs.DialogType

object UiUtils {
    /**
     * The alert dialog's body: a card with the title, the message and its buttons on a
     * window-wide area. A tap beside the card dismisses the dialog only when it is cancelable;
     * each callback gets the dialog's type.
     */
    @Composable
    fun DialogHost(
        type: DialogType,
        labels: DialogLabels,
        isCancelable: Boolean,
        onPrimaryButtonClicked: (DialogType) -> Unit,
        onSecondaryButtonClicked: (DialogType) -> Unit,
        onDismiss: (DialogType) -> Unit,
    ) {
        // One dimension sets the card's outer padding, its corner radius and the text padding, so
        // changing it changes all three together.
        val margin = dimensionResource(R.dimen.default_margin_medium)
        // pointerInput is keyed on isCancelable and type, so the tap handler restarts with the new
        // values when either one changes.
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(isCancelable, type) { dialogTapGestures(isCancelable, onDismiss, type)() },
            contentAlignment = Alignment.Center,
        ) {
            Column(
                Modifier
                    .padding(margin)
                    .background(AppTheme.colors.surface, RoundedCornerShape(margin))
                    // Taps on the card itself do not reach the dismissing area behind it.
                    .pointerInput(Unit) { detectTapGestures { } },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is an optional string resource. When it is null, no title is drawn and
                // the message becomes the card's first line. The title has no bottom padding
                // because the message's own padding supplies the gap.
                labels.title?.let {
                    Text(
                        stringResource(it),
                        Modifier.padding(start = margin, top = margin, end = margin),
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.headlineSmall,
                    )
                }
                // The message is shown through toString(), while the title and button labels are
                // resolved as string resources.
                Text(
                    labels.message.toString(),
                    Modifier.padding(margin),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.labelMedium,
                )
                // The local copy lets the null check below cover both the title lookup and the
                // visibility flag. Without a negative label, the secondary button is hidden and
                // gets an empty title. The cancel button is turned off here, though its callback
                // still maps to onDismiss.
                val negativeButton = labels.negativeButton
                DialogButtons(
                    primaryButtonTitle = stringResource(labels.positiveButton),
                    secondaryButtonTitle = if (negativeButton != null) stringResource(negativeButton) else "",
                    shouldDisplaySecondaryButton = negativeButton != null,
                    shouldDisplayCancelButton = false,
                    onPrimaryButtonClicked = { onPrimaryButtonClicked(type) },
                    onSecondaryButtonClicked = { onSecondaryButtonClicked(type) },
                    onCancelButtonClicked = { onDismiss(type) },
                )
            }
        }
    }
}
