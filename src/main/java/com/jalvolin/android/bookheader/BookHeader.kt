/*
 * Draws a book's detail header in Jetpack Compose: the cover image, with an optional
 * reading-progress ring and a synch badge laid over it, then a row of save, download and more
 * buttons, and tooltip hints anchored to these parts. HeaderLayout wraps CoverHeader, and
 * CoverHeader places ActionButtons below the cover inside one ConstraintLayout. ConsumeButtons is
 * a separate row of listen and read buttons. Each click is handed to an action object built from
 * HeaderClickCallbacks and the data class it belongs to. BookDetailsHint needs layout references,
 * so it is only called inside a ConstraintLayout scope. The one piece of local state is a
 * remembered flag in CoverHeader, which holds back the context-menu hint until the cover image has
 * loaded.
 */
package com.jalvolin.android.bookheader

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.extensions.BookCardCoverSize
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import com.jalvolin.compose_ui.theme.Grey03
import com.jalvolin.compose_ui.theme.Grey05
import com.jalvolin.compose_ui.theme.Grey08Alpha75
import com.jalvolin.compose_ui.theme.Grey08Alpha85
import com.jalvolin.compose_ui.theme.BlackAlpha75
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.Green
import com.jalvolin.compose_ui.theme.headerBackgroundColor
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.extensions.asRoundedPercentage
import com.jalvolin.hints.compose_ui.AnchorEdge
import com.jalvolin.hints.compose_ui.EdgePosition
import com.jalvolin.hints.compose_ui.Tooltip
import com.jalvolin.hints.compose_ui.rememberTooltipStyle
import com.jalvolin.userbooks.db.conditional

/**
 * Circle fill behind the synch icon. progressBackgroundColor fills the disc drawn behind the
 * progress ring.
 */
val coverIconBackgroundColor = Grey08Alpha75
val progressBackgroundColor = BlackAlpha75

/**
 * Default colour for enabled labels and icons. disabledIconAndTextColor replaces this colour and
 * every accent colour while the buttons are disabled.
 */
val iconAndTextColor = White
val disabledIconAndTextColor = Grey05
val removeButtonColor = Purple
val downloadedButtonColor = Green

/**
 * Book header showing the book cover together with its action buttons.
 */
@Composable
fun HeaderLayout(
    modifier: Modifier = Modifier,
    actionButtonData: ActionButtonData,
    coverData: CoverData,
    clickCallbacks: HeaderClickCallbacks,
    headerHintStates: HeaderHintStates? = null,
) {
    // The caller's modifier comes first in the chain, so full width, the header background and the
    // vertical padding are added after anything the caller set.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(headerBackgroundColor())
                .conditional(coverData.bookHeaderData == null) {
                    // This test tag goes through conditional, with the condition that
                    // coverData.bookHeaderData is null.
                    testTag("book-header")
                }.padding(
                    top = dimensionResource(R.dimen.book_header_top_padding),
                    bottom = dimensionResource(R.dimen.book_header_bottom_padding),
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Centres the cover stack horizontally inside the full-width box.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CoverHeader(
                coverData = coverData,
                headerHintStates = headerHintStates,
                actionButtonData = actionButtonData,
                clickCallbacks = clickCallbacks,
            )
        }
    }
}

/**
 * combinedClickable, used for the cover's long press, is an experimental foundation API and needs
 * this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CoverHeader(
    coverData: CoverData,
    headerHintStates: HeaderHintStates?,
    actionButtonData: ActionButtonData,
    clickCallbacks: HeaderClickCallbacks,
) {
    // A ConstraintLayout lets the progress ring, the synch badge and the hints be placed relative
    // to the cover's reference rather than stacked in sequence.
    ConstraintLayout {
        val (cover, progressRef) = createRefs()
        val (synchRef, actionsRef) = createRefs()

        // Remembered without a key, so it starts false on first composition and is only ever set
        // to true, by the image's onSuccess.
        val contextMenuHintEnabled = remember { mutableStateOf(false) }

        // When accessibilityTitle is null, the image gets no content description. For a title
        // "Dune" the result is the cover string, a comma, then "Dune".
        val coverAccessibilityTitle =
            coverData.accessibilityTitle?.let { accessibilityTitle ->
                "${stringResource(id = R.string.accessibility_book_cover)}, $accessibilityTitle"
            }

        // Read here because composition locals can only be read in a composable scope. It is then
        // handed to the long-click action.
        val hapticFeedback = LocalHapticFeedback.current

        // The request is rebuilt on every recomposition from the current imageUrl and
        // BookCardCoverSize.
        val previewImageRequest =
            imageRequestBuilder(coverData.imageUrl, BookCardCoverSize, 0)
                .build()

        // Only the height is fixed. With ContentScale.FillHeight the width follows the image. Tap
        // and long press both do nothing while enableCoverClicks is false.
        AsyncImage(
            model = previewImageRequest,
            contentDescription = coverAccessibilityTitle,
            modifier =
                Modifier
                    .height(dimensionResource(R.dimen.book_header_image_size))
                    .combinedClickable(
                        enabled = coverData.enableCoverClicks,
                        onClick = CoverClickAction(clickCallbacks, coverData),
                        onLongClick = CoverLongClickAction(hapticFeedback, clickCallbacks, coverData),
                    ).constrainAs(cover) {
                        // Pins the cover to the top of the layout, centred, so every other element
                        // can be placed relative to it.
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    },
            // The context menu hint is only shown once the cover has loaded
            onSuccess = { contextMenuHintEnabled.value = true },
            contentScale = ContentScale.FillHeight,
        )

        // The button row's minimum width is twice the minimum width of a single action button.
        val iconRowMinWidth = dimensionResource(R.dimen.book_header_action_icon_row_min_width) * 2

        // Action Buttons
        ActionButtons(
            modifier =
                Modifier
                    .constrainAs(actionsRef) {
                        // The action row hangs below the cover's bottom edge, centred to the
                        // parent rather than to the cover.
                        top.linkTo(cover.bottom)
                        centerHorizontallyTo(parent)
                    }.defaultMinSize(minWidth = iconRowMinWidth)
                    .padding(top = dimensionResource(R.dimen.book_header_cover_actions_vertical_margin)),
            actionButtonData = actionButtonData,
            coverData = coverData,
            headerHintStates = headerHintStates,
            clickCallbacks = clickCallbacks,
        )

        // The progress overlay is composed only when progress is non-null. With no progress,
        // progressRef is never attached to a composable.
        coverData.progress?.let { progress ->
            val progressPercentage =
                stringResource(R.string.general_percentage, progress.asRoundedPercentage())
            // Overlaid at the top of the cover and centred over it. Merged semantics let a screen
            // reader announce the percentage once for the whole overlay.
            Box(
                modifier =
                    Modifier
                        .padding(top = dimensionResource(R.dimen.default_margin_medium))
                        .constrainAs(progressRef) {
                            top.linkTo(cover.top)
                            start.linkTo(cover.start)
                            end.linkTo(cover.end)
                        }.semantics(mergeDescendants = true) { contentDescription = progressPercentage },
                contentAlignment = Alignment.Center,
            ) {
                // Replaces ProgressIndicator trackColor with desired progress background color
                Box(
                    modifier =
                        Modifier
                            .size(dimensionResource(R.dimen.book_header_progress_background_size))
                            .clip(CircleShape)
                            .background(progressBackgroundColor),
                )

                // Box draws later children on top, so this order stacks the disc, then the text,
                // then the ring, all centred on the same point.
                Text(
                    text = progressPercentage,
                    color = iconAndTextColor,
                    style = MaterialTheme.typography.h4,
                )

                // A determinate CircularProgressIndicator expects a fraction from 0 to 1. A
                // progress of 0.42, for example, fills 42 percent of the ring.
                CircularProgressIndicator(
                    progress = progress.toFloat(),
                    strokeWidth = 5.dp,
                    color = iconAndTextColor,
                    modifier =
                        Modifier
                            .size(dimensionResource(R.dimen.book_header_progress_indicator_size))
                            .clearAndSetSemantics { /* don't announce circular indicator */ },
                )
            }
        }

        // The description is resolved before the branch and used only when the badge is shown.
        val synchContentDescription = stringResource(R.string.synch_between_audiobook_ebook)
        // Both the synch badge and its hint exist only for synched books.
        if (coverData.isSynched) {
            // Padding comes before size, clip and background, so the 14dp top gap stays
            // transparent and only the inner circle is filled.
            Box(
                modifier =
                    Modifier
                        .padding(top = 14.dp)
                        .size(dimensionResource(R.dimen.book_header_synch_background_size))
                        .clip(CircleShape)
                        .background(coverIconBackgroundColor)
                        .constrainAs(synchRef) {
                            // The badge sits below the progress overlay, centred on the cover's
                            // width.
                            top.linkTo(progressRef.bottom)
                            start.linkTo(cover.start)
                            end.linkTo(cover.end)
                        }.semantics(mergeDescendants = true) { contentDescription = synchContentDescription },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_synch_20),
                    contentDescription = null,
                    modifier =
                        Modifier.width(dimensionResource(R.dimen.book_header_synch_icon_width)),
                    tint = iconAndTextColor,
                )
            }

            // Anchored under the badge, with the tip 70 percent along the edge. A null
            // headerHintStates hides it, because null == true is false.
            BookDetailsHint(
                text = stringResource(R.string.hint_synch),
                hintVisible = headerHintStates?.shouldShowSynchHint == true,
                anchor = synchRef,
                anchorEdge = AnchorEdge.Bottom,
                tipPosition = EdgePosition(percent = .7f),
                onHintClicked = SynchHintClickAction(clickCallbacks, coverData),
            )
        }

        // Shown only when both the cover has finished loading and the hint state asks for it.
        BookDetailsHint(
            text = stringResource(R.string.hint_context_menu),
            hintVisible = contextMenuHintEnabled.value && headerHintStates?.shouldShowContextMenuHint == true,
            anchor = cover,
            anchorEdge = AnchorEdge.Bottom,
            onHintClicked = ContextMenuHintClickAction(clickCallbacks, coverData),
        )
    }
}

/**
 * Lays out the save, more and optional download buttons in their own ConstraintLayout. It uses the
 * same label and colour rules for all three, and anchors the upcoming-book hint to the save
 * button.
 */
@Composable
internal fun ActionButtons(
    modifier: Modifier = Modifier,
    actionButtonData: ActionButtonData,
    coverData: CoverData,
    headerHintStates: HeaderHintStates?,
    clickCallbacks: HeaderClickCallbacks,
) {
    // A local composable that reads actionButtonData from the enclosing call, so enableButtons and
    // the pressed alpha apply the same way to every button.
    @Composable
    fun createActionButton(
        @StringRes textId: Int,
        icon: @Composable ColumnScope.(Color) -> Unit,
        modifier: Modifier,
        iconColor: Color = iconAndTextColor,
        pressed: Boolean = false,
        testTag: String? = null,
    ) {
        // When the buttons are disabled, icon and label both turn grey, and any accent passed in
        // `iconColor` (remove or downloaded) is dropped. The accent only shows while
        // `enableButtons` is true; a pressed button is drawn at half alpha.
        val (contentColor, actualIconColor) =
            if (actionButtonData.enableButtons) {
                // A pressed button fades both its label and its icon to half alpha, keeping their
                // hues.
                val alpha = if (pressed) 0.5f else 1f
                iconAndTextColor.copy(alpha = alpha) to iconColor.copy(alpha = alpha)
            } else {
                // When disabled, both values are the disabled grey, and the iconColor argument is
                // ignored.
                disabledIconAndTextColor to disabledIconAndTextColor
            }
        // Each button's width is clamped between the row min and max dimens. A null testTag
        // becomes an empty tag.
        Column(
            modifier =
                modifier
                    .widthIn(
                        min = dimensionResource(R.dimen.book_header_action_icon_row_min_width),
                        max = dimensionResource(R.dimen.book_header_action_icon_row_max_width),
                    ).testTag(testTag ?: ""),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon lambda receives the already resolved colour: grey when disabled, the accent
            // at the current alpha otherwise.
            icon(actualIconColor)
            Spacer(modifier = Modifier.height(6.dp))
            // Long labels wrap to at most two lines and are then cut off with an ellipsis.
            Text(
                text = stringResource(id = textId),
                color = contentColor,
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }

    // Save is pinned with StartToParentConstraint and more with EndToParentConstraint. Download,
    // when present, is placed between them by DownloadButtonConstraints.
    ConstraintLayout(modifier = modifier) {
        val (saveRef, downloadRef, moreRef) = createRefs()

        // Saved books show the saved label with the remove icon and colour; unsaved books show
        // the add icon.
        val (saveTextRes, saveIconRes, saveColor) =
            if (actionButtonData.isSaved) {
                // Saved books show the "saved" label with the remove icon in the remove colour.
                Triple(R.string.general_saved, R.drawable.ic_remove_25_purple, removeButtonColor)
            } else {
                Triple(R.string.general_save, R.drawable.ic_plus_25_white, iconAndTextColor)
            }
        // Clicks show no ripple; the remembered source keeps each button's pressed state.
        val saveInteractionSource = remember { MutableInteractionSource() }
        // Read as State, so a press recomposes only what reads savePressed.value.
        val savePressed = saveInteractionSource.collectIsTappedOrPressedAsState()
        createActionButton(
            textId = saveTextRes,
            icon = { color -> ActionButtonIcon(saveIconRes, color) },
            modifier =
                Modifier
                    .constrainAs(saveRef, StartToParentConstraint)
                    .clickable(
                        interactionSource = saveInteractionSource,
                        indication = null,
                        onClick = SaveClickAction(clickCallbacks, actionButtonData),
                    ),
            iconColor = saveColor,
            pressed = savePressed.value,
            testTag = "header-save-or-delete-button",
        )

        // The upcoming-book hint is anchored to the top edge of the save button; a null hint
        // state always hides it.
        BookDetailsHint(
            text = stringResource(R.string.hint_notification_upcoming_book),
            hintVisible = headerHintStates?.shouldShowUpcomingBooksNotificationHint == true,
            anchor = saveRef,
            anchorEdge = AnchorEdge.Top,
            tipPosition = EdgePosition(percent = .3f),
            onHintClicked = UpcomingBookHintClickAction(clickCallbacks, coverData),
        )

        // Like save, the more button has its own remembered interaction source, so pressing one
        // button does not dim another.
        val moreInteractionSource = remember { MutableInteractionSource() }
        val morePressed = moreInteractionSource.collectIsTappedOrPressedAsState()
        createActionButton(
            textId = R.string.general_more,
            icon = { color -> ActionButtonIcon(color) },
            modifier =
                Modifier
                    .constrainAs(moreRef, EndToParentConstraint)
                    .clickable(
                        interactionSource = moreInteractionSource,
                        indication = null,
                        onClick = MoreClickAction(clickCallbacks, actionButtonData),
                    ),
            pressed = morePressed.value,
            testTag = "header-context-menu",
        )

        // The download button is left out entirely when no download is available. downloadRef then
        // stays created but unused.
        val downloadStatus = actionButtonData.headerDownloadStatus
        if (downloadStatus != HeaderDownloadStatus.NotAvailable) {
            val (downloadIconRes, downloadColor, downloadTextRes) =
                when (downloadStatus) {
                    // All editions downloaded: the plain download icon in the downloaded colour,
                    // with the "downloaded" label.
                    HeaderDownloadStatus.AllEditionsDownloaded ->
                        Triple(R.drawable.ic_download_25_white, downloadedButtonColor, R.string.general_downloaded)
                    // Downloading keeps the default colour. isDownloading below is passed on to
                    // the icon.
                    HeaderDownloadStatus.Downloading ->
                        Triple(R.drawable.ic_download_25_white, iconAndTextColor, R.string.general_downloading)
                    // A single downloaded edition shows that edition's icon (glasses or
                    // headphones) in the downloaded colour, but keeps the plain "download" label.
                    HeaderDownloadStatus.EBookDownloaded ->
                        Triple(R.drawable.ic_glasses_25_green, downloadedButtonColor, R.string.general_download)
                    HeaderDownloadStatus.AudioBookDownloaded ->
                        Triple(R.drawable.ic_headphones_25_green, downloadedButtonColor, R.string.general_download)
                    HeaderDownloadStatus.NotDownloaded ->
                        Triple(R.drawable.ic_download_25_white, iconAndTextColor, R.string.general_download)
                    // Never reached, because the enclosing if already excludes NotAvailable. The
                    // branch exists because when, used as an expression, must cover every enum
                    // value.
                    HeaderDownloadStatus.NotAvailable -> throw IllegalStateException("NotAvailable should hide the button")
                }
            val isDownloading = downloadStatus == HeaderDownloadStatus.Downloading
            val spacerWidth = dimensionResource(R.dimen.book_header_action_spacer_horizontal_width)
            // Keyed on both refs and the spacer width, so the constraints object is rebuilt only
            // when one of these changes, not on every recomposition.
            val downloadConstraints = remember(saveRef, spacerWidth, moreRef) {
                DownloadButtonConstraints(saveRef, spacerWidth, moreRef)
            }
            val downloadInteractionSource = remember { MutableInteractionSource() }
            val downloadPressed = downloadInteractionSource.collectIsTappedOrPressedAsState()
            // The download button takes its icon colour and label from the when above, and its
            // press state from its own interaction source.
            createActionButton(
                textId = downloadTextRes,
                icon = { color -> DownloadButtonIcon(downloadIconRes, isDownloading, color) },
                modifier =
                    Modifier
                        .constrainAs(downloadRef, downloadConstraints)
                        .clickable(
                            interactionSource = downloadInteractionSource,
                            indication = null,
                            onClick = DownloadClickAction(clickCallbacks, actionButtonData),
                        ),
                iconColor = downloadColor,
                pressed = downloadPressed.value,
                testTag = "header-download-button",
            )
        }
    }
}

/**
 * Shows listen and read buttons in a row that fades in when showButtonsContainer turns true. With
 * both flags false the container can be visible yet empty.
 */
@Composable
fun ConsumeButtons(
    modifier: Modifier = Modifier,
    consumeButtonsData: ConsumeButtonsData,
    clickCallbacks: HeaderClickCallbacks,
) {
    AnimatedVisibility(
        modifier = modifier,
        visible = consumeButtonsData.showButtonsContainer,
        enter = fadeIn(),
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            if (consumeButtonsData.showListenButton) {
                // weight with fill = false gives each button at most an equal share of the row.
                // Intrinsic max width and the min-width dimen let it be narrower than that share,
                // but not below the minimum.
                PrimaryButton(
                    modifier =
                        Modifier
                            .defaultMinSize(minWidth = dimensionResource(R.dimen.consume_button_min_width))
                            .width(IntrinsicSize.Max)
                            .weight(weight = 1f, fill = false)
                            .testTag("listen-button"),
                    type = LargeButtonType.Signature,
                    title = stringResource(id = R.string.general_listen),
                    onClick = ListenClickAction(clickCallbacks, consumeButtonsData),
                )
            }

            // The gap is added only between two buttons, so a single button has no trailing space.
            if (consumeButtonsData.showListenButton && consumeButtonsData.showReadButton) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.consume_button_margin)))
            }

            if (consumeButtonsData.showReadButton) {
                PrimaryButton(
                    modifier =
                        Modifier
                            .defaultMinSize(minWidth = dimensionResource(R.dimen.consume_button_min_width))
                            .width(IntrinsicSize.Max)
                            .weight(weight = 1f, fill = false)
                            .testTag("read-button"),
                    type = LargeButtonType.Signature,
                    title = stringResource(id = R.string.general_read),
                    onClick = ReadClickAction(clickCallbacks, consumeButtonsData),
                )
            }
        }
    }
}

/**
 * An extension on ConstraintLayoutScope, because Tooltip is given a ConstrainedLayoutReference. So
 * it can only be called inside a ConstraintLayout whose refs it anchors to.
 */
@Composable
internal fun ConstraintLayoutScope.BookDetailsHint(
    text: String,
    hintVisible: Boolean,
    anchor: ConstrainedLayoutReference,
    anchorEdge: AnchorEdge,
    tipPosition: EdgePosition = EdgePosition(),
    onHintClicked: () -> Unit,
) {
    // When hintVisible is false, nothing is composed, including the interaction source.
    if (hintVisible) {
        // Remembered inside the branch, so a new source is created each time the hint appears
        // again.
        val interactionSource = remember { MutableInteractionSource() }

        // Tapping the bubble calls onHintClicked with no ripple. The tip's percent sets both the
        // tooltip's tipPosition and the style's arrowOffset, so the two always agree.
        Tooltip(
            anchor = anchor,
            anchorEdge = anchorEdge,
            enter = fadeIn(),
            exit = fadeOut(),
            modifier =
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onHintClicked,
                ),
            style =
                rememberTooltipStyle(
                    color = Grey08Alpha85,
                    borderColor = Grey03,
                    cornerRadius = dimensionResource(R.dimen.hint_corner_radius),
                    tipWidth = dimensionResource(R.dimen.hint_tip_width),
                    tipHeight = dimensionResource(R.dimen.hint_tip_height),
                    arrowOffset = tipPosition.percent,
                    contentPadding = PaddingValues(all = dimensionResource(R.dimen.default_margin_medium)),
                ),
            tipPosition = tipPosition,
            content = {
                Text(
                    modifier =
                        Modifier.widthIn(max = dimensionResource(R.dimen.hint_container_max_width)),
                    text = text,
                    color = White,
                    style = MaterialTheme.typography.body2,
                )
            },
        )
    }
}
