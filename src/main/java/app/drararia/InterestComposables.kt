/*
 * Builds the Compose UI for choosing interests from a grid of colored text tiles, each of which
 * can be liked, disliked, reset or brought into focus. InterestSelectionColumn stacks a close
 * button, a lazy grid whose cells come from a caller-supplied itemContent, and a SelectionHeader
 * with a clear button. InterestPopup renders one tile from an InterestUiState as an
 * AnimatedTextBox, rating badges and a dimming overlay. In focus mode it opens a Popup holding
 * SwipeActionRow or AlignedActionPanel. User intent leaves only through callbacks; the only state
 * kept here is measured sizes and animation values.
 */
package app.drararia

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import app.R
import app.theme.ColorPalette
import app.theme.Typography
import app.ui.badges.IconBadge
import app.ui.buttons.AppTextButton
import app.ui.effects.shimmer
import app.ui.grid.rememberGridLayoutConfig
import app.ui.icons.CloseIconButton
import app.ui.style.ButtonStyle

// Using existing app colors from ColorPalette
val tileSize = 65.dp
/**
 * Used both as the gap between grid cells and, once converted to pixels, as the gap between a
 * focused tile and its action popup.
 */
val smallSpacing = 6.dp
/**
 * Eight fill colors, each rebuilt from the packed value of a ColorPalette entry.
 */
val palette =
    listOf(
        Color(ColorPalette.paleYellow.value),
        Color(ColorPalette.paleBlue.value),
        Color(ColorPalette.paleOrange.value),
        Color(ColorPalette.darkGreen.value),
        Color(ColorPalette.paleTeal.value),
        Color(ColorPalette.paleAmber.value),
        Color(ColorPalette.paleLime.value),
        Color(ColorPalette.paleRed.value),
    )

/**
 * Draws one tile face: a colored rectangle with the title centered over it. The background and the
 * text each run their own scale transforms, so the colored block can shrink unevenly while the
 * text shrinks uniformly.
 */
@Composable
fun AnimatedTextBox(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    isSelected: Boolean,
    isEnabled: Boolean,
) {
    // The background layer fades to 0.6 alpha when isEnabled is true and stays fully opaque
    // otherwise; InterestPopup sets isEnabled for rated tiles outside focus mode.
    val animatedAlphaBottomLayerBox by animateFloatAsState(
        targetValue = if (isEnabled) 0.6f else 1f,
        label = "animatedAlphaBottomLayerBox",
    )

    // Vertical scale for the background only. At 0.85 tall against 0.9 wide, a selected tile's
    // block becomes slightly flatter than the unselected one.
    val scaleAnimation85to100F by animateFloatAsState(
        targetValue = if (isSelected) 0.85f else 1f,
        label = "scaleAnimation85to100F",
    )

    // Shared by the background's width and by both axes of the text, so selected text shrinks to
    // 90% without distortion.
    val scaleAnimation90to100 by animateFloatAsState(
        targetValue = if (isSelected) 0.9f else 1f,
        label = "scaleAnimation90to100",
    )

    // Above 1.5x system font scale, the title allows two lines at 16sp line height instead of
    // three at 20sp. This keeps large text inside the fixed-ratio tile.
    val isLargeFont = LocalConfiguration.current.fontScale > 1.5f

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // graphicsLayer scales only the drawing, not the layout, so the tile keeps its full
        // measured size while selected. The 1.18 aspect ratio fixes height from width, for example
        // 118 px wide gives 100 px tall.
        Box(
            modifier =
                modifier
                    .graphicsLayer {
                        scaleX = scaleAnimation90to100
                        scaleY = scaleAnimation85to100F
                        alpha = animatedAlphaBottomLayerBox
                    }
                    .background(color)
                    .aspectRatio(1.18f),
        )

        // Text is a sibling of the background box, so it is sized by its own content and centered
        // by the outer Box rather than by the colored block.
        Text(
            text = text,
            modifier =
                Modifier
                    .padding(horizontal = 8.dp)
                    .graphicsLayer {
                        scaleX = scaleAnimation90to100
                        scaleY = scaleAnimation90to100
                    },
            color = ColorPalette.dark,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isLargeFont) 2 else 3,
            style =
                Typography.titleMedium.copy(
                    lineHeight = if (isLargeFont) 16.sp else 20.sp,
                    hyphens = Hyphens.Auto,
                ),
        )
    }
}

/**
 * Dark footer bar with a title and a clear-all button. Clearing is gated by isClearEnabled, and
 * accessibility disabled state is gated by isInSelectionMode.
 */
@Composable
fun SelectionHeader(
    modifier: Modifier,
    isClearEnabled: Boolean,
    onClearClick: () -> Unit,
    isInSelectionMode: Boolean,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(ColorPalette.dark),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Marking the title disabled in semantics only changes what accessibility services
        // announce; it has no visual effect.
        Text(
            modifier = Modifier.semantics { if (!isInSelectionMode) disabled() },
            text =
                if (isClearEnabled) {
                    stringResource(R.string.selection_header_title)
                } else {
                    stringResource(R.string.selection_header_title)
                },
            color = ColorPalette.white,
            textAlign = TextAlign.Center,
            style = Typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        val clearLabel = stringResource(R.string.clear_all_interests)
        // Dims the clear button to half alpha when clearing is not enabled. isClearEnabled is also
        // passed straight to AppTextButton.
        Box(
            modifier = Modifier.graphicsLayer { alpha = if (isClearEnabled) 1f else 0.5f },
            contentAlignment = Alignment.Center,
        ) {
            // clearAndSetSemantics replaces the button's own semantics with a single label read
            // from the same string resource as the button text. It also adds disabled state when
            // not in selection mode.
            AppTextButton(
                R.string.clear_all_interests,
                ButtonStyle.Secondary,
                Modifier
                    .clearAndSetSemantics {
                        contentDescription = clearLabel
                        if (!isInSelectionMode) disabled()
                    }
                    .padding(2.dp),
                isClearEnabled,
                onClick = { onClearClick() },
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Two centered white hint lines followed by bottom spacing, flagged as disabled to accessibility
 * when isEnabled is false.
 */
@Composable
fun EmptyStateMessage(isEnabled: Boolean) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier =
                Modifier
                    .padding(bottom = 8.dp)
                    .semantics { if (!isEnabled) disabled() },
            text = stringResource(R.string.tap_interests_to_select),
            color = ColorPalette.white,
            textAlign = TextAlign.Center,
            style = Typography.labelLarge,
        )
        Text(
            modifier = Modifier.semantics { if (!isEnabled) disabled() },
            text = stringResource(R.string.no_interests_available),
            color = ColorPalette.white,
            textAlign = TextAlign.Center,
            style = Typography.labelMedium,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Horizontal pair of 65dp circular buttons, dislike on the left and like on the right, separated
 * by 10dp from the two 5dp paddings. The pair grows into view and reports its measured height
 * upward.
 */
@Composable
fun SwipeActionRow(
    onLikeClick: () -> Unit,
    onDislikeClick: () -> Unit,
    likeLabel: String,
    dislikeLabel: String,
    onHeightChanged: (Int) -> Unit,
) {
    // LaunchedEffect(Unit) runs once each time the row enters composition, animating scale from
    // 0.1 to 1 with the default spring so the row pops in.
    val scale = remember { mutableFloatStateOf(0.1f) }
    LaunchedEffect(Unit) {
        animate(initialValue = 0.1f, targetValue = 1f) { value, _ -> scale.floatValue = value }
    }

    // onSizeChanged sees the layout size, which graphicsLayer scaling does not change. The
    // reported height is therefore the full height even mid-animation; InterestPopup uses it to
    // place this row above the tile.
    Row(
        modifier =
            Modifier
                .graphicsLayer {
                    scaleX = scale.floatValue
                    scaleY = scale.floatValue
                }
                .onSizeChanged { onHeightChanged(it.height) },
    ) {
        // The clickable and the content description sit on the circle itself. The inner Image
        // carries no content description, so the circle's label is the only one announced.
        Column(
            modifier =
                Modifier
                    .padding(end = 5.dp)
                    .size(tileSize)
                    .clip(CircleShape)
                    .background(ColorPalette.paleRed)
                    .clickable { onDislikeClick() }
                    .semantics { contentDescription = dislikeLabel },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_dislike),
                contentDescription = "",
            )
        }

        // Mirrors the dislike circle with the like icon, the pale blue fill and the like callback.
        Column(
            modifier =
                Modifier
                    .padding(start = 5.dp)
                    .size(tileSize)
                    .clip(CircleShape)
                    .background(ColorPalette.paleBlue)
                    .clickable { onLikeClick() }
                    .semantics { contentDescription = likeLabel },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_like),
                contentDescription = "",
            )
        }
    }
}

/**
 * Places the dislike and like circles on opposite corners of a square, so the panel can sit beside
 * a tile. The diagonal flips depending on whether position is TilePosition.RIGHT.
 */
@Composable
fun AlignedActionPanel(
    position: TilePosition,
    onLikeClick: () -> Unit,
    onDislikeClick: () -> Unit,
    dislikeLabel: String,
    likeLabel: String,
) {
    // Same one-shot pop-in as SwipeActionRow: scale goes from 0.1 to 1 on first composition.
    val scale = remember { mutableFloatStateOf(0.1f) }
    LaunchedEffect(Unit) {
        animate(initialValue = 0.1f, targetValue = 1f) { value, _ -> scale.floatValue = value }
    }

    // The square is 65dp × 1.8 = 117dp. Two 65dp circles in opposite corners have centers 52dp
    // apart on each axis, about 73.5dp diagonally. That is more than the 65dp sum of their radii,
    // so the circles do not touch even though their bounding boxes overlap.
    Box(
        modifier =
            Modifier
                .size(tileSize * 1.8f)
                .aspectRatio(1f)
                .graphicsLayer {
                    scaleX = scale.floatValue
                    scaleY = scale.floatValue
                },
    ) {
        // For RIGHT, dislike sits bottom-left and like top-right; for any other position, dislike
        // sits top-left and like bottom-right.
        Column(
            modifier =
                Modifier
                    .align(if (position == TilePosition.RIGHT) Alignment.BottomStart else Alignment.TopStart)
                    .size(tileSize)
                    .clip(CircleShape)
                    .background(ColorPalette.paleRed)
                    .clickable { onDislikeClick() }
                    .semantics { contentDescription = dislikeLabel },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_dislike),
                contentDescription = "",
            )
        }

        Column(
            modifier =
                Modifier
                    .align(if (position == TilePosition.RIGHT) Alignment.TopEnd else Alignment.BottomEnd)
                    .size(tileSize)
                    .clip(CircleShape)
                    .background(ColorPalette.paleBlue)
                    .clickable { onLikeClick() }
                    .semantics { contentDescription = likeLabel },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_like),
                contentDescription = "",
            )
        }
    }
}

/**
 * Renders one interest tile and its focus-mode action popup. Status flags come from interestState
 * on every recomposition. Measured tile and popup sizes feed the popup offset, and a spring slides
 * the popup from the tile's center to that offset.
 */
@Composable
fun InterestPopup(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    interestState: State<InterestUiState>,
    onEndSwipe: () -> Unit,
    onStartSwipe: () -> Unit,
    onClick: () -> Unit,
    isFocusMode: Boolean,
    position: TilePosition,
    color: Color,
    onSelectionPopupDismissRequest: () -> Unit,
) {
    val isLiked = interestState.value.status == InterestStatus.LIKED
    val isSelected = interestState.value.status == InterestStatus.SELECTED
    val isDisliked = interestState.value.status == InterestStatus.DISLIKED
    // In focus mode every tile except the selected one is dimmed. Only the selected one shows the
    // popup.
    val isDimmed = isFocusMode && !isSelected
    val showPopup = isFocusMode && isSelected

    val interactionSource = remember { MutableInteractionSource() }
    // smallSpacing in pixels, truncated toward zero: 6dp at density 2.0 gives 12 px.
    val spacingPx = with(LocalDensity.current) { smallSpacing.toPx() }.toInt()
    // Tile and popup sizes start at 0 and are filled in by onSizeChanged. The first composition
    // therefore computes offsets from zero sizes, and the state writes then trigger a
    // recomposition with real values.
    val tileHeight = remember { mutableIntStateOf(0) }
    val tileWidth = remember { mutableIntStateOf(0) }
    val popupHeight = remember { mutableIntStateOf(0) }
    val popupTargetOffset = remember { mutableStateOf(IntOffset(0, 0)) }

    // Spring progress from 0 to 1 whenever showPopup turns true. lerp scales the target offset by
    // it, so the popup travels outward from the tile's center. When showPopup turns false the
    // Popup is removed at once, so no return trip is drawn.
    val animatePopupOffset by animateFloatAsState(
        targetValue = if (showPopup) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 350f),
        label = "animatePopupOffset",
    )
    val popupOffset = lerp(IntOffset(0, 0), popupTargetOffset.value, animatePopupOffset)

    // Opacity of the black overlay drawn over dimmed tiles: 0.75 when dimmed, fully transparent
    // otherwise.
    val animatedAlphaWholeBox by animateFloatAsState(
        targetValue = if (isFocusMode && !isSelected) 0.75f else 0f,
        label = "animatedAlphaWholeBox",
    )

    // Ordinal 0 places the popup to the right of the tile, 1 above it, 2 to the left
    when (position.ordinal) {
        // Example with a 300×254 px tile and 12 px spacing: the target is (150+12, -127-12) =
        // (162, -139) from the tile center. That is half a tile plus spacing to the side, and up
        // by the same amount.
        0 ->
            popupTargetOffset.value =
                IntOffset(tileWidth.intValue / 2 + spacingPx, -(tileHeight.intValue / 2) - spacingPx)
        // Centered horizontally and lifted by half the tile plus half the popup, so the popup's
        // bottom edge meets the tile's top. Only spacingPx/5 of gap is added, integer-divided so
        // 12 px gives 2. Example with a 254 px tile and a 130 px row: -(127) - 65 - 2 = -194.
        1 ->
            popupTargetOffset.value =
                IntOffset(0, -(tileHeight.intValue / 2) - popupHeight.intValue / 2 - spacingPx / 5)
        // Mirror of the first case with the x offset negated, moving the popup to the opposite
        // side.
        2 ->
            popupTargetOffset.value =
                IntOffset(-(tileWidth.intValue / 2 + spacingPx), -(tileHeight.intValue / 2) - spacingPx)
        else -> throw NoWhenBranchMatchedException()
    }

    val likeLabel = stringResource(R.string.interest_like_action)
    val dislikeLabel = stringResource(R.string.interest_dislike_action)
    val likedStateLabel = stringResource(R.string.interest_liked_state)
    val dislikedStateLabel = stringResource(R.string.interest_disliked_state)
    val title = interestState.value.interest.title
    val resetLabel = stringResource(R.string.interest_reset_action)
    val focusHint = stringResource(R.string.interest_focus_hint)
    // Spoken label is the title and a comma, followed by the focus hint in focus mode. Outside
    // focus mode it is followed by the reset label for a rated tile, and by nothing more
    // otherwise.
    val description = "$title,${if (!isFocusMode) (if (!isLiked && !isDisliked) "" else resetLabel) else focusHint}"
    val isRated = isLiked || isDisliked

    // Like maps to onEndSwipe and dislike to onStartSwipe. A reset action that calls onClick is
    // added only once the tile is liked or disliked. Each lambda returns true to report the action
    // as handled.
    val accessibilityActions =
        if (isRated) {
            listOf(
                CustomAccessibilityAction(likeLabel) {
                    onEndSwipe()
                    true
                },
                CustomAccessibilityAction(dislikeLabel) {
                    onStartSwipe()
                    true
                },
                CustomAccessibilityAction(resetLabel) {
                    onClick()
                    true
                },
            )
        } else {
            listOf(
                CustomAccessibilityAction(likeLabel) {
                    onEndSwipe()
                    true
                },
                CustomAccessibilityAction(dislikeLabel) {
                    onStartSwipe()
                    true
                },
            )
        }

    // The outer Box owns the click and the whole tile's semantics. clearAndSetSemantics discards
    // children's semantics, including the badges', so screen readers see one node with the
    // description, custom actions and liked/disliked state.
    Box(
        modifier =
            modifier
                .wrapContentSize()
                .onSizeChanged {
                    tileWidth.intValue = it.width
                    tileHeight.intValue = it.height
                }
                .clickable(interactionSource = interactionSource, indication = null) { onClick() }
                .clearAndSetSemantics {
                    customActions = accessibilityActions
                    contentDescription = description
                    if (isLiked) stateDescription = likedStateLabel
                    if (isDisliked) stateDescription = dislikedStateLabel
                    if (isDimmed) disabled()
                },
    ) {
        // While loading, a shimmering placeholder with the same 1.18 aspect ratio stands in for
        // the title box, so the grid cell keeps its size.
        if (isLoading) {
            Box(
                modifier =
                    Modifier
                        .aspectRatio(1.18f)
                        .shimmer(true)
                        .background(ColorPalette.placeholder)
                        .fillMaxSize(),
            )
        } else {
            AnimatedTextBox(
                modifier = Modifier,
                text = interestState.value.interest.title,
                color = color,
                isSelected = isSelected,
                isEnabled = (isLiked || isDisliked) && !isFocusMode,
            )
        }

        // Badges are centered on top of the tile face. At most one shows, because status holds a
        // single value.
        if (isLiked) {
            IconBadge(
                Modifier
                    .semantics(mergeDescendants = true) {}
                    .align(Alignment.Center),
                R.drawable.ic_liked_badge,
                ColorPalette.paleBlue,
            )
        }
        if (isDisliked) {
            IconBadge(
                Modifier
                    .semantics(mergeDescendants = true) {}
                    .align(Alignment.Center),
                R.drawable.ic_disliked_badge,
                ColorPalette.paleRed,
            )
        }

        // Drawn after the text box and badges, so the dimming rectangle covers them. drawBehind
        // paints the overlay on this same-ratio box without affecting layout.
        Box(
            modifier =
                Modifier
                    .aspectRatio(1.18f)
                    .drawBehind { drawRect(color = Color.Black, alpha = animatedAlphaWholeBox) },
        )

        // Popup is anchored at the tile's center and moved by the animated offset. Dismiss
        // requests, such as touches outside, go to onSelectionPopupDismissRequest.
        if (showPopup) {
            Popup(
                alignment = Alignment.Center,
                offset = popupOffset,
                onDismissRequest = { onSelectionPopupDismissRequest() },
            ) {
                // Ordinal 1, placed above the tile, uses the horizontal row and is the only layout
                // that reports its height. The other positions use the diagonal panel, so
                // popupHeight stays 0 for them.
                if (position.ordinal == 1) {
                    SwipeActionRow(onEndSwipe, onStartSwipe, likeLabel, dislikeLabel) { popupHeight.intValue = it }
                } else {
                    AlignedActionPanel(position, onEndSwipe, onStartSwipe, dislikeLabel, likeLabel)
                }
            }
        }
    }
}

/**
 * Full-screen selection layout, stacked top to bottom: a close button at the end of the top row, a
 * grid that takes all remaining height through weight(1f), and the SelectionHeader pinned below
 * it.
 */
@Composable
fun InterestSelectionColumn(
    enabled: Boolean,
    isInSelectionMode: State<Boolean>,
    actions: InterestActions,
    itemContent: @Composable (Interest) -> Unit,
    interests: List<Interest>,
    isSelected: Boolean,
    onClearInterests: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // The close button always calls onCancel. Leaving selection mode only adds disabled
            // state for accessibility.
            CloseIconButton(
                modifier = Modifier.semantics { if (!isInSelectionMode.value) disabled() },
                onClick = { onCancel() },
            )
        }

        // Column count and content padding come from rememberGridLayoutConfig. Cells are spaced by
        // smallSpacing in both directions.
        LazyVerticalGrid(
            modifier = Modifier.weight(1f),
            state = rememberLazyGridState(),
            contentPadding = rememberGridLayoutConfig().contentPadding,
            columns = GridCells.Fixed(rememberGridLayoutConfig().columns),
            verticalArrangement = Arrangement.spacedBy(smallSpacing),
            horizontalArrangement = Arrangement.spacedBy(smallSpacing),
        ) {
            // Each Interest is handed to the caller's itemContent, so tile rendering and state
            // wiring are decided outside this function.
            items(interests) { interest ->
                itemContent(interest)
            }
        }

        // isSelected decides whether the clear button is enabled; the selection-mode State is read
        // here, so changes to it recompose the header.
        SelectionHeader(
            modifier = Modifier.fillMaxWidth(),
            isClearEnabled = isSelected,
            onClearClick = onClearInterests,
            isInSelectionMode = isInSelectionMode.value,
        )
    }
}
