/*
 * Models each kind of dialog as a sealed family whose every subtype hands one SheetActions
 * listener up to the base constructor. Some subtypes take a ready SheetActions and override
 * clickListener, while most take plain lambdas and wrap them in a listener class picked by the
 * subtype. @Keep on each class stops code shrinking from removing or renaming it.
 */
package com.jalvolin.common.ui

import androidx.annotation.Keep
import app.dialog.SheetActions

@Keep
sealed class JalvoLinDialogType(
    open val clickListener: SheetActions,
) {

    @Keep
    data class UserBookmarkLimitReached(
        val maxUserBookmarks: Int,
    ) : JalvoLinDialogType(NoOpActionListener())

    @Keep
    data class DeviceLimitReached(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            ConfirmActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class InvalidEmail(
        override val clickListener: SheetActions,
    ) : JalvoLinDialogType(clickListener)

    @Keep
    data class EmailAlreadyExists(
        override val clickListener: SheetActions,
        val email: String,
    ) : JalvoLinDialogType(clickListener)

    @Keep
    data class ActivateAccount(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            PrimaryActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class LeaveReview(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            SkipActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class BrareToPrompt(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            RetryActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class EbookSynchBookmarkSuccess(
        override val clickListener: SheetActions,
    ) : JalvoLinDialogType(clickListener)

    @Keep
    data class EbookSynchBookmarkFailure(
        val onPrimaryButtonClicked: () -> Unit,
        val onCancelButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            DualActionListener(onPrimaryButtonClicked, onCancelButtonClicked),
        )

    @Keep
    data class AudiobookSynchBookmarkSuccess(
        override val clickListener: SheetActions,
    ) : JalvoLinDialogType(clickListener)

    @Keep
    data class AudiobookSynchBookmarkFailure(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            DismissActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class ExitDalroRel(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            CancelActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class RemoveReview(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            ToggleActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class LeaveUserBookmark(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            OpenActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class LeaveCreateAccount(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            CloseActionListener(onPrimaryButtonClicked),
        )

    @Keep
    data class RemoveInboxItem(
        val onPrimaryButtonClicked: () -> Unit,
    ) : JalvoLinDialogType(
            SubmitActionListener(onPrimaryButtonClicked),
        )
}
