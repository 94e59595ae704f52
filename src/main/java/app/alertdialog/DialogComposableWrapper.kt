/*
 * A composable chooses one of four UIs by switchId and casts its six untyped values to that UI's
 * parameters. Branch 0 hosts an alert dialog with three DialogType callbacks, 1 draws a
 * ContextMenuHeader, 2 draws a PlayerBody, and any other value calls averageRating for a Review.
 * One field plays different roles per branch, so suffix is a button callback in 0 and an Int? in 1
 * and the last branch. That last branch passes showDialogIcon before prefix, unlike the field
 * order.
 */
package app.alertdialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.contextmenu2.ContextMenuHeader
import app.player.ui.PlayerBody
import app.review.ReviewStarsListener
import review.ReviewUpvoteState
import app.ui.support.UiUtils
import app.util.averageRating
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Review

class DialogComposableWrapper(
    private val switchId: Int,
    private val method: Boolean,
    private val index: Int,
    private val callback: Any?,
    private val type: Any?,
    private val prefix: Any?,
    private val suffix: Any?,
    private val showDialogIcon: Any?,
) {
    @Composable
    fun Content() { when (switchId) {
        // Here prefix, suffix and showDialogIcon are the three button callbacks, in that order.
        0 -> UiUtils.DialogHost(
            callback as DialogType,
            type as DialogContentSpec,
            method,
            prefix as Function1<DialogType, Unit>,
            suffix as Function1<DialogType, Unit>,
            showDialogIcon as Function1<DialogType, Unit>,
        )
        1 -> ContextMenuHeader(
            callback as String,
            type as String,
            prefix as String?,
            suffix as Int?,
            method,
            showDialogIcon as Function0<Unit>,
        )
        // The modifier arrives through the callback field and the three states arrive through
        // type, prefix and suffix.
        2 -> PlayerBody(
            callback as Modifier,
            type as State<Nothing>,
            prefix as State<Nothing>,
            suffix as State<Nothing>,
            method,
            showDialogIcon as Function0<Unit>,
        )
        else -> averageRating(
            callback as Review,
            type as ReviewUpvoteState?,
            method,
            suffix as Int?,
            showDialogIcon as ReviewStarsListener,
            prefix as Function1<Review, Unit>,
        )
    } }
}
