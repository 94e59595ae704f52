/*
 * Composes the book header's action row inside a ConstraintLayout scope. The row has a
 * save-or-saved button pinned to the parent start, a more button pinned to the end, and an
 * upcoming-book hint anchored on the save button. Unless the download status hides it, a download
 * button framed by two spacers is added. Each button remembers its own interaction source and
 * turns its tapped-or-pressed state into the pressed flag for createActionButton. Clicks go to
 * HeaderClickCallbacks through small click-action objects that carry the same ActionButtonData or
 * CoverData this class was built with.
 */
package com.jalvolin.android.bookheader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.jalvolin.android.R
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.hints.compose_ui.AnchorEdge
import com.jalvolin.hints.compose_ui.EdgePosition

/**
 * Holds what one composition pass needs and is itself the composable content; changed carries the
 * caller's change flags, from which the scope's dirty bits are derived.
 */
internal class ActionButtonsConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: ActionButtonData,
    private val headerHintStates: HeaderHintStates?,
    private val clickCallbacks: HeaderClickCallbacks,
    private val coverData: CoverData,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Returns early when the incoming flags pass the mask test and the composer is skipping;
     * otherwise the refs and buttons are rebuilt from the current state.
     */
    override fun invoke(composer: Composer, i: Int) {
        if ((i and 0xb xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Clears constraint state left by the previous pass before createRefs below hands out
        // references.
        scope.reset()
        // Dirty flags start from the caller's flags; when those say nothing about scope,
        // composer.changed(scope) supplies that bit, and a second mask test can still skip the
        // pass.
        val scopeFlags = changed shr 3 and 0x70 or 8
        val dirty = if ((scopeFlags and 0xe) == 0) {
            scopeFlags or (if (composer.changed(scope)) 4 else 2)
        } else {
            scopeFlags
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // downloadRef is created on every pass but is used only when the download button is shown.
        val (saveRef, downloadRef, moreRef) = scope.createRefs()

        // The save button doubles as a remove button: isSaved picks label, icon and color as one
        // triple, so the three always match.
        val (saveTextRes, saveIconRes, saveColor) = if (state.isSaved) {
            Triple(R.string.general_saved, R.drawable.ic_remove_25_purple, removeButtonColor)
        } else {
            Triple(R.string.general_save, R.drawable.ic_plus_25_white, iconAndTextColor)
        }

        // Remembers one interaction source for the save button across recompositions; a new source
        // on each pass would drop the pressed state.
        composer.startReplaceableGroup(-492369756)
        var saveSource = composer.rememberedValue()
        if (saveSource == Composer.Empty) {
            saveSource = MutableInteractionSource()
            composer.updateRememberedValue(saveSource)
        }
        composer.endReplaceableGroup()
        val saveInteractionSource = saveSource as MutableInteractionSource
        // The tapped-or-pressed state becomes createActionButton's pressed flag, standing in for a
        // ripple, since indication is null in the clickable below.
        val savePressed = saveInteractionSource.collectIsTappedOrPressedAsState(composer)
        val saveIcon = composableLambda(composer, -1080730749, ActionButtonIcon(saveIconRes))
        // Save is pinned to the parent start; both the hint and the download constraint refer to
        // saveRef.
        val saveModifier = with(scope) { Modifier.constrainAs(saveRef, StartToParentConstraint) }
        createActionButton(
            state,
            saveTextRes,
            saveIcon,
            saveModifier.clickable(
                interactionSource = saveInteractionSource,
                indication = null,
                onClick = SaveClickAction(clickCallbacks, state)
            ),
            saveColor,
            savePressed.value,
            "header-save-or-delete-button",
            composer,
            0
        )

        val hintText = stringResource(R.string.hint_notification_upcoming_book, composer)
        // The hint shows only when hint states were supplied and ask for the upcoming-books hint;
        // it points at the top of the save button, and tapping it reports with coverData rather
        // than state.
        val showHint = headerHintStates != null && headerHintStates.shouldShowUpcomingBooksNotificationHint
        scope.BookDetailsHint(
            hintText,
            showHint,
            saveRef,
            AnchorEdge.Top,
            EdgePosition(0.3f, 2),
            UpcomingBookHintClickAction(clickCallbacks, coverData),
            composer,
            0x8008 or (dirty and 0xe),
            0
        )

        // Same remember pattern for the more button, which is pinned to the parent end.
        composer.startReplaceableGroup(-492369756)
        var moreSource = composer.rememberedValue()
        if (moreSource == Composer.Empty) {
            moreSource = MutableInteractionSource()
            composer.updateRememberedValue(moreSource)
        }
        composer.endReplaceableGroup()
        val moreInteractionSource = moreSource as MutableInteractionSource
        val morePressed = moreInteractionSource.collectIsTappedOrPressedAsState(composer)
        val moreModifier = with(scope) { Modifier.constrainAs(moreRef, EndToParentConstraint) }
        createActionButton(
            state,
            R.string.general_more,
            MoreButtonIcon,
            moreModifier.clickable(
                interactionSource = moreInteractionSource,
                indication = null,
                onClick = MoreClickAction(clickCallbacks, state)
            ),
            Color(0UL),
            morePressed.value,
            "header-context-menu",
            composer,
            8
        )

        // Every choice in this block keys on the enum's ordinal, so reordering that enum changes
        // which icon, color and label appear.
        val headerDownloadStatus = state.headerDownloadStatus
        // Ordinal 5 is NotAvailable, which shows no download button.
        if (headerDownloadStatus.ordinal != 5) {
            Spacer(
                Modifier.width(dimensionResource(R.dimen.book_header_action_spacer_horizontal_width, composer)),
                composer,
                0
            )
            // Example: ordinal 3 yields the green headphones icon, downloadedButtonColor and the
            // plain download label; ordinals 2 and 3 differ only by icon.
            val (downloadIconRes, downloadColor, downloadTextRes) =
                when (headerDownloadStatus.ordinal) {
                    0 -> Triple(R.drawable.ic_download_25_white, downloadedButtonColor, R.string.general_downloaded)
                    1 -> Triple(R.drawable.ic_download_25_white, iconAndTextColor, R.string.general_downloading)
                    2 -> Triple(R.drawable.ic_glasses_25_green, downloadedButtonColor, R.string.general_download)
                    3 -> Triple(R.drawable.ic_headphones_25_green, downloadedButtonColor, R.string.general_download)
                    4 -> Triple(R.drawable.ic_download_25_white, iconAndTextColor, R.string.general_download)
                    // Cannot be reached while the guard above excludes ordinal 5.
                    5 -> throw IllegalStateException("NotAvailable should hide the button")
                    else -> throw NoWhenBranchMatchedException()
                }
            // Ordinal 1 is passed to the icon as the downloading flag.
            val isDownloading = headerDownloadStatus.ordinal == 1
            // Read here so the download constraint can take the spacer width as an input.
            val spacerWidth = dimensionResource(R.dimen.book_header_action_spacer_horizontal_width, composer)

            // Remembered interaction source for the download button, as for save and more.
            composer.startReplaceableGroup(-492369756)
            var downloadSource = composer.rememberedValue()
            if (downloadSource == Composer.Empty) {
                downloadSource = MutableInteractionSource()
                composer.updateRememberedValue(downloadSource)
            }
            composer.endReplaceableGroup()
            val downloadInteractionSource = downloadSource as MutableInteractionSource
            val downloadPressed = downloadInteractionSource.collectIsTappedOrPressedAsState(composer)
            // isDownloading goes only to the icon; label and color come from the triple above.
            val downloadIcon = composableLambda(composer, -919809058, DownloadButtonIcon(downloadIconRes, isDownloading))

            // The constraint block is rebuilt only when saveRef, the spacer width or moreRef
            // change, and is otherwise reused from the previous pass.
            composer.startReplaceableGroup(1618982084)
            val constraintInputsChanged =
                composer.changed(saveRef) or composer.changed(spacerWidth) or composer.changed(moreRef)
            var downloadConstraint = composer.rememberedValue()
            if (constraintInputsChanged || downloadConstraint == Composer.Empty) {
                downloadConstraint = DownloadButtonConstraint(saveRef, spacerWidth, moreRef)
                composer.updateRememberedValue(downloadConstraint)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val downloadConstrainBlock = downloadConstraint as (ConstrainScope) -> Unit
            // Download is placed by DownloadButtonConstraint relative to the save and more refs
            // and the spacer width.
            val downloadModifier = with(scope) { Modifier.constrainAs(downloadRef, downloadConstrainBlock) }
            createActionButton(
                state,
                downloadTextRes,
                downloadIcon,
                downloadModifier.clickable(
                    interactionSource = downloadInteractionSource,
                    indication = null,
                    onClick = DownloadClickAction(clickCallbacks, state)
                ),
                downloadColor,
                downloadPressed.value,
                "header-download-button",
                composer,
                0
            )
            // A second spacer follows the download button; both spacers exist only while that
            // button is shown.
            Spacer(
                Modifier.width(dimensionResource(R.dimen.book_header_action_spacer_horizontal_width, composer)),
                composer,
                0
            )
        }
    }
}
