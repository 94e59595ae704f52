/*
 * Builds a book details header from Compose State inputs: DetailsScreen puts DetailsCard in a
 * full-width, centred box with a header background and loading placeholder. DetailsCard arranges
 * the cover, an optional rating ring and an optional badge through CoverLayoutMeasurePolicy, then
 * passes the same states and callbacks to IxdaRix. Data arrives as State objects read during
 * composition, and user actions leave through BookDetailsHeaderLambda, each call carrying the
 * current CoverData or the clicked button. The cover starts as a square of a default size and is
 * reshaped to the loaded image's aspect ratio. Its hint waits for that load to succeed.
 */
package app.bookheader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ixdarix.IxdaRix
import app.components.AppButton
import app.design.ButtonType
import app.design.ElevationIndication
import app.design.ShadowPosition
import app.hints.HintsData
import com.jalvolin.compose_ui.theme.headerBackgroundColor
import app.theme.AppTheme
import app.theme.ColorPalette
import app.tooltip.Tooltip
import app.tooltip.anchor.TooltipAnchor
import app.tooltip.model.DefaultTooltipAnchor
import app.tooltip.model.TooltipOffset
import app.tooltip.style.tooltipStyle
import app.util.AppText
import app.util.AsyncImageDefaults
import app.util.formatRating
import contributor.loadingPlaceholder
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

/**
 * These top-level colours are read once from ColorPalette when the file's values are first
 * initialised, not on every recomposition.
 */
val BadgeBackgroundColor = ColorPalette.badge
val RatingBackgroundColor = ColorPalette.ratingBackground
val IconTintColor = ColorPalette.white

/** Tooltip hint shown while [show] is true. */
@Composable
fun ShowStatusChip(
    show: Boolean,
    text: String,
    tooltipOffset: TooltipOffset = remember { TooltipOffset() },
    arrowPosition: Float = 0.5f,
    tooltipPositionProvider: TooltipAnchor = DefaultTooltipAnchor,
    onDismiss: () -> Unit,
) {
    // When show is false, nothing is composed, so no tooltip exists and none of the dimension
    // lookups below run.
    if (show) {
        val cornerRadius = dimensionResource(2131165520)
        val arrowWidth = dimensionResource(2131165523)
        val arrowHeight = dimensionResource(2131165524)
        val contentPadding = dimensionResource(2131165399)
        // onDismiss serves as both the dismiss request and the click handler, so tapping the
        // tooltip and dismissing it outside have the same effect.
        Tooltip(
            tooltipPositionProvider,
            fadeIn(),
            fadeOut(),
            style = tooltipStyle(
                ColorPalette.tooltipBackground,
                ColorPalette.tooltipContent,
                cornerRadius,
                arrowHeight,
                arrowWidth,
                arrowPosition,
                PaddingValues(contentPadding),
            ),
            offset = tooltipOffset,
            onDismissRequest = onDismiss,
            content = { Text(text) },
            onClick = onDismiss,
        )
    }
}

/**
 * Shows one TextActionButton per entry in data.buttons, in list order, inside a row that fades in
 * when showButtonsContainer becomes true.
 */
@Composable
fun ConsumeButtons(
    modifier: Modifier = Modifier,
    consumeButtonsDataState: State<ConsumeButtonsData>,
    clickCallbacks: BookDetailsHeaderLambda,
) {

    // The State is read here, during composition, so a new ConsumeButtonsData value recomposes
    // this function.
    val data = consumeButtonsDataState.value

    // Only the enter transition is set here; hiding uses AnimatedVisibility's default exit.
    AnimatedVisibility(
        visible = data.showButtonsContainer,
        modifier = modifier,
        enter = fadeIn(),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Each click passes the button's own entry back to onConsumeButtonClick, so the
            // callback can tell which button was pressed.
            data.buttons.forEach { button ->
                TextActionButton(
                    labelRes = button.labelRes,
                    testTag = button.testTag,
                    isSelected = button.isSelected,
                    onClick = { clickCallbacks.onConsumeButtonClick(button) },
                )
            }
        }
    }
}

/** Cover with its rating and badge, followed by the action buttons. */
@Composable
fun DetailsCard(
    coverDataState: State<CoverData>,
    hintsState: State<HintsData?>,
    actionButtonDataState: State<ConsumeButtonsData>,
    clickCallbacks: BookDetailsHeaderLambda,
) {
    val coverData = coverDataState.value
    // This flag is remembered per image URL, so once set it stays true until the URL changes.
    val isImageLoaded = remember(coverData.imageUrl) { mutableStateOf(false) }
    val title = coverData.title
    // With no title there is no content description at all. Otherwise the title follows a resource
    // string after a comma.
    val contentDescription = if (title == null) null else stringResource(2131951658) + ", " + title
    val haptic = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    val defaultSize = dimensionResource(2131165288)
    // Width and height both start at defaultSize, a square. They reset to it whenever the URL or
    // the default size changes, so a new image does not keep the previous image's shape.
    val imageWidth = remember(coverData.imageUrl, defaultSize) { mutableStateOf(defaultSize) }
    val imageHeight = remember(coverData.imageUrl, defaultSize) { mutableStateOf(defaultSize) }

    // The content has one to three children: the cover box always, then the rating box only if
    // rating is non-null and the badge box only if showBadge is true. The measure policy receives
    // whichever are present.
    Layout(
        content = {
            Box(contentAlignment = Alignment.Center) {
                AsyncImage(
                    model = AsyncImageDefaults.imageRequestBuilder(
                        coverData.imageUrl,
                        AsyncImageDefaults.size,
                        2131231395,
                    ).build(),
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .height(imageHeight.value)
                        .width(imageWidth.value)
                        .combinedClickable(
                            interactionSource = interactionSource,
                            indication = ElevationIndication(
                                AppTheme.colors.indication,
                                5.dp,
                                ShadowPosition.Bottom,
                            ),
                            enabled = coverData.isClickable,
                            onLongClick = {
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                clickCallbacks.onCoverLongClick(coverData)
                            },
                            onClick = { clickCallbacks.onCoverClick(coverData) },
                        ),
                    // Resizes the cover to the loaded image's aspect ratio.
                    onState = remember(defaultSize, imageWidth, imageHeight, isImageLoaded) {
                        { state: AsyncImagePainter.State ->
                            if (state is AsyncImagePainter.State.Success) {
                                // Only one side shrinks, and the longer side stays at defaultSize.
                                // With defaultSize 100.dp, a 300x200 image gives height 100 *
                                // 200/300 ≈ 66.7.dp and width 100.dp, while a 200x300 image gives
                                // width ≈ 66.7.dp. A square image takes the else branch and stays
                                // 100 by 100.
                                val intrinsicSize = state.painter.intrinsicSize
                                if (intrinsicSize.width > intrinsicSize.height) {
                                    imageHeight.value = defaultSize * (intrinsicSize.height / intrinsicSize.width)
                                } else {
                                    imageWidth.value = defaultSize * (intrinsicSize.width / intrinsicSize.height)
                                }
                                // Setting this after a Success state is what allows the cover hint
                                // below to appear. Later reloads of the same URL do not reset it.
                                isImageLoaded.value = true
                            }
                        }
                    },
                    contentScale = ContentScale.Fit,
                )
                // The cover hint needs both a successful image load and showCoverHint. A null
                // HintsData counts as false.
                ShowStatusChip(
                    show = isImageLoaded.value && hintsState.value?.showCoverHint == true,
                    text = stringResource(2131952328),
                    onDismiss = { clickCallbacks.onCoverHintDismissed(coverData) },
                )
            }

            val rating = coverData.rating
            if (rating != null) {
                // The same formatted string is both the visible label and the merged accessibility
                // description of the rating box.
                val ratingDescription = stringResource(2131952249, formatRating(rating))
                Box(
                    modifier = Modifier
                        .padding(top = dimensionResource(2131165399))
                        .semantics(mergeDescendants = true) { this.contentDescription = ratingDescription },
                    contentAlignment = Alignment.Center,
                ) {
                    // The filled circle is drawn first, so the text and progress ring sit on top
                    // of it in the Box.
                    Box(
                        Modifier
                            .size(dimensionResource(2131165289))
                            .clip(CircleShape)
                            .background(RatingBackgroundColor)
                    )
                    AppText(
                        text = ratingDescription,
                        style = AppTheme.typography.caption,
                        color = ColorPalette.white,
                        lineHeightScale = 1.1f,
                    )
                    // The ring's fill is rating divided by 5, so a rating of 5 fills it
                    // completely. clearAndSetSemantics stops the ring from adding its own progress
                    // value to the merged description.
                    CircularProgressIndicator(
                        progress = { (rating / 5).toFloat() },
                        modifier = Modifier
                            .size(dimensionResource(2131165290))
                            .clearAndSetSemantics {},
                        color = IconTintColor,
                        strokeWidth = 5.dp,
                    )
                }
            }

            val badgeDescription = stringResource(2131952800)
            if (coverData.showBadge) {
                // The badge box provides the accessibility description, which is why the icon
                // inside has a null contentDescription.
                Box(
                    modifier = Modifier
                        .padding(top = 14.dp)
                        .size(dimensionResource(2131165291))
                        .clip(CircleShape)
                        .background(BadgeBackgroundColor)
                        .semantics(mergeDescendants = true) { this.contentDescription = badgeDescription },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(2131231443),
                        contentDescription = null,
                        modifier = Modifier.width(dimensionResource(2131165292)),
                        tint = IconTintColor,
                    )
                    // Unlike the cover hint, this one does not wait for the image to load. It is
                    // shifted 55.dp upward with its arrow at 0.8 of the tooltip's width.
                    ShowStatusChip(
                        show = hintsState.value?.showBadgeHint == true,
                        text = stringResource(2131952336),
                        tooltipOffset = TooltipOffset(0.dp, (-55).dp),
                        arrowPosition = 0.8f,
                        onDismiss = { clickCallbacks.onBadgeHintDismissed(coverData) },
                    )
                }
            }
        },
        measurePolicy = CoverLayoutMeasurePolicy,
    )

    // IxdaRix receives the same states and callbacks as the cover. Its minimum width is twice a
    // dimension resource.
    IxdaRix(
        modifier = Modifier
            .defaultMinSize(minWidth = dimensionResource(2131165284) * 2)
            .padding(top = dimensionResource(2131165287)),
        actionButtonDataState = actionButtonDataState,
        coverDataState = coverDataState,
        hintsState = hintsState,
        clickCallbacks = clickCallbacks,
    )
}

/**
 * A button for one consume action, used inside a Row. weight(1f, fill = false) shares the row's
 * space among buttons without stretching each to fill its share, and the minimum width keeps short
 * labels from shrinking it.
 */
@Composable
fun RowScope.TextActionButton(
    labelRes: Int,
    testTag: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    AppButton(
        Modifier
            .defaultMinSize(minWidth = dimensionResource(2131165393))
            .padding(2.dp)
            .weight(1f, fill = false)
            .testTag(testTag),
        stringResource(labelRes),
        ButtonType.Secondary,
        onClick = onClick,
    ) {
        // A check icon is placed inside the button only for the selected entry.
        if (isSelected) {
            Icon(imageVector = Icons.Default.Check, contentDescription = null)
        }
    }
}

/**
 * Top-level entry point. isLoading is read here, so toggling it recomposes the box and switches
 * the loading placeholder on or off.
 */
@Composable
fun DetailsScreen(
    modifier: Modifier = Modifier,
    clickCallbacks: BookDetailsHeaderLambda,
    isLoading: State<Boolean>,
    coverDataState: State<CoverData>,
    actionButtonDataState: State<ConsumeButtonsData>,
    hintsState: State<HintsData?> = mutableStateOf(null),
) {
    // Modifier order matters: the background and placeholder cover the whole box including the
    // padding, and the padding then insets the centred content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(headerBackgroundColor())
            .loadingPlaceholder(isLoading.value) {}
            .padding(
                top = dimensionResource(2131165294),
                bottom = dimensionResource(2131165286),
            ),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Putting DetailsCard in a Column stacks its cover layout above IxdaRix, both centred
            // horizontally.
            DetailsCard(
                coverDataState = coverDataState,
                hintsState = hintsState,
                actionButtonDataState = actionButtonDataState,
                clickCallbacks = clickCallbacks,
            )
        }
    }
}
