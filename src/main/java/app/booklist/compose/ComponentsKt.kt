/*
 * Builds the app's tappable controls: icon chip rows, an image card, text buttons with loading
 * state, checkable headers and two-state text toggles. Most composables follow one path. They
 * remember a MutableInteractionSource, derive colors from enabled, loading or selected flags and
 * the style, and pick a ButtonIndication or null. Then they lay out a Box carrying semantics and
 * clickable around a Row or stacked content. Thin wrappers (ActionItem, ItemWithState,
 * TypedIconItem, SegmentedToggle) resolve strings, own loading state or enlarge the touch area,
 * then delegate to ItemContent, TypedItem or SwitchableTexts. The Dp values declared first feed
 * minimum sizes and card spacing.
 */
package app.booklist.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppShapes
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ColorPalette
import app.theme.SelectableButtonColors
import appearance.isDarkTheme
import buttoncolors.containerColor
import app.player.contentColor
import buttons.ButtonDimens
import buttons.ButtonIndication
import buttons.FilledButtonStyle
import buttons.FilledChipStyle
import buttons.IndicationPosition
import buttons.ItemType
import buttons.OutlinedButtonStyle
import buttons.OutlinedChipStyle
import buttons.OutlinedItemType
import chips.ChipStyle
import app.book.accentColor
import chips.foregroundColor
import chips.selectionIndicationColor
import kotlinx.coroutines.launch
import app.browse.ui.ButtonStyle
import styles.backgroundColor
import com.jalvolin.compose_ui.theme.borderColor
import styles.fontWeight
import styles.rippleColor
import styles.textColor
import textstyles.buttonTextStyle
import widgets.CheckableText
import app.book.CoverImage
import widgets.SelectionBackground
import widgets.pressedState
import widgets.thenIf

/**
 * Used by ClickableBox as its minimum width, so that wrapper's touch area is at least 48 by 48 dp
 * together with DefaultButtonHeight.
 */
val ButtonHeight: Dp = 48.dp

/**
 * Aliases ButtonHeight and is ClickableBox's minimum height, so changing ButtonHeight changes both
 * dimensions of that touch area.
 */
val DefaultButtonHeight: Dp = ButtonHeight

/**
 * Minimum height of ItemContent's outer Box; content taller than this still grows the button.
 */
val SmallButtonHeight: Dp = 40.dp

/**
 * ImageCard uses this for the column's top padding and the subtitle's horizontal padding.
 */
val SpacingMedium: Dp = 24.dp

/**
 * ImageCard uses this for the column's bottom padding, the gap under the title and the subtitle's
 * vertical padding.
 */
val SpacingSmall: Dp = 16.dp

val TextEndPadding: Dp = 82.dp

/**
 * Applied on all four sides of ImageCard's bottom-end icon, offsetting it from the card's corner.
 */
val IconPadding: Dp = 10.dp

/**
 * A full-width row on the card background showing an icon, a label and an optional trailing slot.
 * There is no ripple; pressed and disabled feedback comes only from color. The row stays clickable
 * when disabled, so presses still reach interactionSource and recolor the row. Only the guard
 * inside onClick stops the callback.
 */
@Composable
fun ChipButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    color: Color = AppTheme.colors.iconTint,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    content: (@Composable () -> Unit)? = null
) {
    // Gap between the icon and the label, read from a dimension resource.
    val endPadding = dimensionResource(2131165402)
    val interactionSource = remember { MutableInteractionSource() }
    // Reading isPressed.value during composition makes this composable recompose whenever a press
    // starts or ends, so the colors below follow the finger.
    val isPressed = interactionSource.pressedState()
    // Example: enabled and idle gives iconTint; pressed or disabled gives Gray3 whatever the other
    // flag is.
    val textColor = if (!isPressed.value && enabled) AppTheme.colors.iconTint else ColorPalette.Gray3
    // The caller's color applies only while idle and enabled; pressed or disabled icons use the
    // same Gray3 as the text.
    val iconTint = if (!isPressed.value && enabled) color else ColorPalette.Gray3
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.cardBackground)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { if (enabled) onClick() }
            ),
        horizontalArrangement = E.m_2.e,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = endPadding),
            tint = iconTint
        )
        // clearAndSetSemantics with an empty block removes the label's text from the accessibility
        // tree for this node.
        Text(
            text = text,
            modifier = Modifier.clearAndSetSemantics { },
            color = textColor,
            fontWeight = Q0.z_2.f,
            style = AppTheme.typography.label
        )
        // Optional trailing slot laid out after the label; when null, nothing more is added to the
        // row.
        content?.invoke()
    }
}

/**
 * A full-width colored card with a heading, a row of cover images or a spinner, a centered
 * subtitle and a decorative icon in the bottom-end corner. The whole card is clickable with a
 * ButtonIndication anchored at the bottom edge. A null onClick still leaves the card clickable and
 * showing the indication; the tap just calls nothing.
 */
@Composable
fun ImageCard(
    title: String,
    subtitle: String,
    color: Color,
    indicationColor: Color,
    imageUrls: List<String>,
    isLoading: Boolean = false,
    onClick: (() -> Unit)?
) {
    // Remembered so the same source survives recomposition and the indication can track press
    // state across frames.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(color)
            .clickable(
                interactionSource = interactionSource,
                indication = ButtonIndication(
                    indicationColor,
                    dimensionResource(2131165265),
                    IndicationPosition.Bottom
                ),
                onClick = { onClick?.invoke() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SpacingMedium, bottom = SpacingSmall),
            verticalArrangement = E.m_2.c,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Marked as a heading so accessibility services can jump between headings.
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = SpacingSmall)
                    .semantics { heading() },
                color = ColorPalette.Light,
                style = AppTheme.typography.title
            )
            // While loading, the spinner takes the cover row's place and imageUrls is not read at
            // all.
            if (isLoading) {
                CircularProgressIndicator()
            } else {
                LazyRow {
                    // No key is supplied, so items are tracked by position; each URL becomes one
                    // CoverImage, and an empty list draws no covers.
                    items(imageUrls) { imageUrl ->
                        CoverImage(imageUrl = imageUrl)
                    }
                }
            }
            Text(
                text = subtitle,
                modifier = Modifier.padding(horizontal = SpacingMedium, vertical = SpacingSmall),
                color = ColorPalette.Light,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        }
        // Declared after the Column inside the same Box, so it draws on top of it and is aligned
        // to the bottom-end corner independently; a null contentDescription keeps it decorative.
        Icon(
            painter = painterResource(2131231088),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(PaddingValues(IconPadding))
        )
    }
}

/**
 * Resolves the title from a string resource and forwards everything to ItemContent. If no
 * loadingState is passed, the remembered default is never set to true, so no spinner ever shows.
 */
@Composable
fun ActionItem(
    titleRes: Int,
    style: ButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loadingState: State<Boolean> = remember { mutableStateOf(false) },
    onClick: () -> Unit
) {
    // The test tag is the resource id written as decimal text, so a test looking up a button with
    // titleRes 42 searches for the tag "42".
    ItemContent(
        title = stringResource(titleRes),
        style = style,
        modifier = modifier.testTag(titleRes.toString()),
        enabled = enabled,
        loadingState = loadingState,
        onClick = onClick
    )
}

/**
 * The shared text button. Background, border, ripple and text colors come from style and enabled.
 * loadingState crossfades the label with a spinner and blocks clicks while true. Callers may pass
 * their own interactionSource to observe presses and an accessibilityLabel to replace the spoken
 * text.
 */
@Composable
fun ItemContent(
    title: String,
    style: ButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    accessibilityLabel: String? = null,
    interactionSource: MutableInteractionSource? = null,
    loadingState: State<Boolean> = remember { mutableStateOf(false) },
    loadingColor: Color = AppTheme.colors.iconTint,
    onClick: () -> Unit
) {
    // Remembered on every call, even when the caller supplies a source, so the sequence of
    // remember calls does not depend on the arguments.
    val defaultInteractionSource = remember { MutableInteractionSource() }
    // Disabled colors are chosen per style and theme. The when is an expression over the style, so
    // the compiler accepts it only while every ButtonStyle case is covered; a new style needs
    // branches here and in the other whens below.
    val backgroundColor = if (enabled) {
        style.containerColor()
    } else {
        when (style) {
            OutlinedButtonStyle -> ColorPalette.DisabledPrimary
            FilledButtonStyle.Primary -> if (isDarkTheme()) ColorPalette.Gray2 else ColorPalette.Gray1
            FilledButtonStyle.Secondary -> if (isDarkTheme()) ColorPalette.Gray2 else ColorPalette.Gray1
        }
    }
    // Only the outlined style draws a border
    val borderModifier = if (style is OutlinedButtonStyle) {
        // An enabled outline takes the style's content color so it matches the text; a disabled
        // outline is gray by theme.
        val borderColor = if (enabled) {
            style.contentColor()
        } else {
            if (isDarkTheme()) ColorPalette.Gray4 else ColorPalette.Gray2
        }
        // Uses the same AppShapes.button as the later clip, so the outline follows the clipped
        // background's corners.
        Modifier.border(ButtonDimens.borderWidth, borderColor, AppShapes.button)
    } else {
        Modifier
    }
    // Animates from 0 to 1 when loading starts. textAlpha below runs the opposite way, so the two
    // produce a crossfade.
    val indicatorAlpha = animateFloatAsState(
        if (loadingState.value) 1f else 0f,
        label = "animateLoadingIndicator"
    )
    // The spinner is composed only while loading. When loading ends it vanishes at once while this
    // alpha brings the label back from 0 to 1.
    val textAlpha = animateFloatAsState(
        if (loadingState.value) 0f else 1f,
        label = "animateText"
    )
    // No ripple while disabled or loading, so a tap in either state gives no visual response.
    val indication = if (enabled && !loadingState.value) {
        // Ripple color per style, also checked for exhaustiveness by the compiler.
        val rippleColor = when (style) {
            OutlinedButtonStyle -> style.contentColor()
            FilledButtonStyle.Secondary -> AppTheme.colors.accent
            FilledButtonStyle.Primary -> ColorPalette.Overlay
        }
        ButtonIndication(rippleColor, dimensionResource(2131165964))
    } else {
        null
    }
    // Width IntrinsicSize.Max and height IntrinsicSize.Min size the Box from its content's
    // intrinsic measurements, which gives the inner Row's fillMaxWidth and fillMaxHeight a bounded
    // size to fill. Merged semantics present the button as one node, marked disabled only when
    // enabled is false, not while loading. clickable itself stays enabled, so presses still reach
    // the caller's interactionSource; the onClick guard drops taps made while disabled or loading.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = SmallButtonHeight)
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Min)
            .semantics(mergeDescendants = true) { if (!enabled) disabled() }
            .clickable(
                interactionSource = interactionSource ?: defaultInteractionSource,
                indication = indication,
                onClick = { if (enabled && !loadingState.value) onClick() }
            )
    ) {
        // The border comes first in the chain, so it covers the full size before clipping and
        // padding. In PaddingValues(start, top, end, bottom), the first resource sets start and
        // end and the second sets top and bottom.
        Row(
            modifier = borderModifier
                .fillMaxHeight()
                .fillMaxWidth()
                .clip(AppShapes.button)
                .background(backgroundColor)
                .padding(
                    PaddingValues(
                        dimensionResource(2131165399),
                        dimensionResource(2131165402),
                        dimensionResource(2131165399),
                        dimensionResource(2131165402)
                    )
                ),
            horizontalArrangement = E.m_2.e,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Stacks the spinner over the label; the label stays laid out at alpha 0, so the
            // button keeps its width while loading.
            Box {
                if (loadingState.value) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(dimensionResource(2131166203))
                            .graphicsLayer { alpha = indicatorAlpha.value },
                        color = loadingColor,
                        strokeWidth = dimensionResource(2131166204)
                    )
                }
                // Font weight per style, resolved with the same exhaustive when as the colors.
                val fontWeight = when (style) {
                    OutlinedButtonStyle -> Q0.z_2.h
                    FilledButtonStyle.Secondary -> Q0.z_2.h
                    FilledButtonStyle.Primary -> Q0.z_2.h
                }
                // Enabled text uses the style's content color; disabled text picks a gray by style
                // and theme.
                val textColor = if (enabled) {
                    style.contentColor()
                } else {
                    when (style) {
                        OutlinedButtonStyle -> if (isDarkTheme()) ColorPalette.Gray4 else ColorPalette.Gray2
                        FilledButtonStyle.Primary -> if (isDarkTheme()) ColorPalette.Gray3 else ColorPalette.Gray2
                        FilledButtonStyle.Secondary -> if (isDarkTheme()) ColorPalette.Gray3 else ColorPalette.Gray2
                    }
                }
                // Alpha applied through graphicsLayer changes only drawing, so hiding the label
                // changes neither its size nor its semantics.
                Text(
                    text = title,
                    modifier = Modifier
                        .graphicsLayer { alpha = textAlpha.value }
                        .semantics {
                            // Only a non-null accessibilityLabel replaces the spoken text;
                            // otherwise the merged node reads the title.
                            if (accessibilityLabel != null) contentDescription = accessibilityLabel
                        },
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 14.sp, fontFamily = AppTypography.fontFamily)
                        .copy(fontWeight = fontWeight)
                )
            }
        }
    }
}

/**
 * Owns the loading flag for an ItemContent and runs the suspending onClick in a coroutine tied to
 * this composition. When the composable leaves composition the scope is cancelled, and a running
 * onClick is cancelled with it.
 */
@Composable
fun ItemWithState(
    title: String,
    style: ButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    onClick: suspend () -> Unit
) {
    val isLoading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    ItemContent(
        title = title,
        style = style,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        loadingState = isLoading,
        onClick = {
            scope.launch {
                // ItemContent reads this same state, so setting it swaps the label for the spinner
                // and makes further taps ignored until the flag is cleared after onClick returns.
                isLoading.value = true
                onClick()
                isLoading.value = false
            }
        }
    )
}

/**
 * A checkable text chip wrapped in a ClickableBox. The label is announced through a formatted
 * string when selected. Its default paddings come from dimension resources.
 */
@Composable
fun HeaderBar(
    title: String,
    selected: Boolean,
    horizontalPadding: Dp = dimensionResource(2131165399),
    verticalPadding: Dp = dimensionResource(2131165402),
    textStyle: TextStyle = AppTheme.typography.body,
    onClick: (() -> Unit)?
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Saved across configuration changes. It starts at 0 and is set to 200 the first time selected
    // is true, and nothing sets it back. Example: composed unselected gives 0; after one selection
    // it stays 200 even when deselected.
    val animationDuration = rememberSaveable { mutableIntStateOf(0) }
    if (selected) {
        animationDuration.intValue = 200
    }
    val borderWidth = dimensionResource(2131166216)
    // Unchecked text color depends on whether the theme is light.
    val uncheckedColor = if (AppTheme.colors.isLight) ColorPalette.Neutral else ColorPalette.Gray4
    // The ripple color comes from selectionIndicationColor with the current selection.
    val indicationColor = AppTheme.colors.selectionIndicationColor(selected)
    // When selected, the spoken label is a string resource formatted with the title as its
    // argument; otherwise it is the bare title.
    val label = if (selected) stringResource(2131952218, title) else title
    // The outer ClickableBox guarantees the minimum touch size without a ripple. The inner
    // clickable Box shows the bordered ripple; both call the same onClick.
    ClickableBox(onClick = { onClick?.invoke() }) {
        Box(
            modifier = Modifier
                .clip(AppShapes.button)
                .semantics(mergeDescendants = true) { contentDescription = label }
                .clickable(
                    interactionSource = interactionSource,
                    indication = ButtonIndication(indicationColor, borderWidth, bounded = true),
                    onClick = { onClick?.invoke() }
                )
        ) {
            // Receives the saved duration, so the check animation timing is 0 until the first
            // selection.
            CheckableText(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding)),
                checked = selected,
                checkColor = ColorPalette.Indicator,
                uncheckedColor = uncheckedColor,
                checkedColor = ColorPalette.Light,
                animationDuration = animationDuration.intValue,
                text = title,
                textAlign = TextAlign.Center,
                style = textStyle
            )
        }
    }
}

/**
 * Puts SwitchableTexts inside a ClickableBox so taps in the enlarged minimum area also toggle;
 * both layers invoke the same onClick.
 */
@Composable
fun SegmentedToggle(
    modifier: Modifier = Modifier,
    selectedText: String,
    unselectedText: String,
    selected: Boolean,
    colors: SelectableButtonColors,
    onClick: () -> Unit
) {
    ClickableBox(onClick = { onClick() }) {
        SwitchableTexts(
            modifier = modifier,
            selectedText = selectedText,
            unselectedText = unselectedText,
            selected = selected,
            colors = colors,
            onClick = onClick
        )
    }
}

/**
 * A Box at least ButtonHeight wide and DefaultButtonHeight tall that centers its content and
 * reports taps without any indication.
 */
@Composable
fun ClickableBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = ButtonHeight, minHeight = DefaultButtonHeight)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Resolves the title from a string resource and passes the rest unchanged to TypedItem.
 */
@Composable
fun TypedIconItem(
    titleRes: Int,
    type: ItemType,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    val title = stringResource(titleRes)
    TypedItem(
        modifier = modifier,
        title = title,
        type = type,
        enabled = enabled,
        isLoading = isLoading,
        onClick = onClick
    )
}

/**
 * A button whose colors, border, ripple and font weight all come from the ItemType. Unlike
 * ItemContent, it passes enabled = isClickable to clickable, so disabled or loading buttons take
 * no taps at all. While loading, the spinner replaces the text rather than covering it, so the
 * text no longer sets the width.
 */
@Composable
fun TypedItem(
    modifier: Modifier = Modifier,
    title: String,
    type: ItemType,
    maxLines: Int = 1,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 32.dp, vertical = 12.dp),
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Example: enabled true and isLoading true gives false, so the item uses
    // type.backgroundColor(false), shows no ripple and ignores taps.
    val isClickable = enabled && !isLoading
    val backgroundColor = type.backgroundColor(isClickable)
    // Only outlined item types draw a border, using the type's border color at the shared button
    // shape.
    val borderModifier = if (type is OutlinedItemType) {
        Modifier.border(ButtonDimens.borderWidth, type.borderColor(), AppShapes.button)
    } else {
        Modifier
    }
    val indication = if (isClickable) {
        ButtonIndication(type.rippleColor(), dimensionResource(2131166201))
    } else {
        null
    }
    // The minimum height comes from a dimension resource; IntrinsicSize.Min height lets the Row's
    // fillMaxSize fill the full height.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(2131166200))
            .height(IntrinsicSize.Min)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = isClickable,
                onClick = { if (isClickable) onClick() }
            )
    ) {
        Row(
            modifier = borderModifier
                .fillMaxSize()
                .clip(AppShapes.button)
                .background(backgroundColor)
                .padding(contentPadding),
            horizontalArrangement = E.m_2.e,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner is sized from a dimension resource and replaces the text entirely.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(2131166202)),
                    color = ColorPalette.Indicator
                )
            } else {
                // With the default maxLines of 1, a long title is cut to one line ending in an
                // ellipsis.
                Text(
                    text = title,
                    color = type.textColor(isClickable),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = buttonTextStyle().copy(fontWeight = type.fontWeight())
                )
            }
        }
    }
}

/**
 * Identical to TypedItem in colors, clickability and loading. It differs in using fixed resource
 * padding instead of a contentPadding parameter and adding a trailing RowScope slot after the
 * title. That slot is not composed while loading.
 */
@Composable
fun TypedItemWithContent(
    modifier: Modifier = Modifier,
    title: String,
    type: ItemType,
    maxLines: Int = 1,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isClickable = enabled && !isLoading
    val backgroundColor = type.backgroundColor(isClickable)
    val borderModifier = if (type is OutlinedItemType) {
        Modifier.border(ButtonDimens.borderWidth, type.borderColor(), AppShapes.button)
    } else {
        Modifier
    }
    val indication = if (isClickable) {
        ButtonIndication(type.rippleColor(), dimensionResource(2131166201))
    } else {
        null
    }
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(2131166200))
            .height(IntrinsicSize.Min)
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = isClickable,
                onClick = { if (isClickable) onClick() }
            )
    ) {
        // The first resource sets start and end padding and the second sets top and bottom.
        Row(
            modifier = borderModifier
                .fillMaxSize()
                .clip(AppShapes.button)
                .background(backgroundColor)
                .padding(
                    PaddingValues(
                        dimensionResource(2131165398),
                        dimensionResource(2131166237),
                        dimensionResource(2131165398),
                        dimensionResource(2131166237)
                    )
                ),
            horizontalArrangement = E.m_2.e,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(2131166202)),
                    color = ColorPalette.Indicator
                )
            } else {
                Text(
                    text = title,
                    color = type.textColor(isClickable),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = buttonTextStyle().copy(fontWeight = type.fontWeight())
                )
                // Runs in the Row's scope, so the caller's content can use RowScope modifiers such
                // as weight or align.
                content()
            }
        }
    }
}

/**
 * A two-state text button. Both texts are stacked in one Box and shown or hidden through alpha. A
 * SelectionBackground layer underneath receives the selection flag and the saved animation
 * duration. The merged node's description is the text for the current state.
 */
@Composable
fun SwitchableTexts(
    modifier: Modifier = Modifier,
    selectedText: String,
    unselectedText: String,
    selected: Boolean,
    colors: SelectableButtonColors,
    horizontalPadding: Dp = dimensionResource(2131165534),
    verticalPadding: Dp = dimensionResource(2131166219),
    textStyle: TextStyle = AppTheme.typography.body,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Same pattern as HeaderBar: 0 until the first selection, then 200 for the rest of the saved
    // state's life.
    val animationDuration = rememberSaveable { mutableIntStateOf(0) }
    if (selected) {
        animationDuration.intValue = 200
    }
    val currentText = if (selected) selectedText else unselectedText
    // Every instance carries the same fixed test tag. Intrinsic width and height size the Box from
    // the texts, so the background layer can fill exactly that area.
    Box(
        modifier = modifier
            .testTag("Interchangeable Texts Button")
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Max)
            .clip(AppShapes.button)
            .background(colors.background)
            .semantics(mergeDescendants = true) { contentDescription = currentText }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            )
    ) {
        // Declared first in the Box so it draws beneath both texts; the selected background fills
        // the whole clipped button.
        SelectionBackground(
            selected,
            Modifier
                .fillMaxSize()
                .background(colors.selectedBackground),
            animationDuration.intValue
        )
        // Both texts stay laid out so the button keeps the size of the wider one
        Text(
            text = selectedText,
            modifier = Modifier
                .clearAndSetSemantics { contentDescription = selectedText }
                .alpha(if (selected) 1f else 0f)
                .align(Alignment.Center)
                .padding(PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding)),
            color = colors.textColor,
            textAlign = TextAlign.Center,
            style = textStyle
        )
        // Mirrors the selected text's alpha, so exactly one of the two is visible in each state.
        Text(
            text = unselectedText,
            modifier = Modifier
                .clearAndSetSemantics { contentDescription = unselectedText }
                .alpha(if (selected) 0f else 1f)
                .align(Alignment.Center)
                .padding(PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding)),
            color = colors.textColor,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

/**
 * A chip whose border, text and container colors come from the ChipStyle and enabled flag unless
 * the caller passes overrides. Each non-null override wins even when disabled; for example,
 * contentColor sets both border and text. The icon tint always comes from the style. Loading swaps
 * the icon and text for a white spinner.
 */
@Composable
fun MultiLineItem(
    modifier: Modifier = Modifier,
    title: String,
    style: ChipStyle,
    enabled: Boolean = true,
    minWidth: Dp = S.j_2.c,
    contentDescriptions: List<String> = listOf(title),
    iconRes: Int? = null,
    backgroundColor: Color? = null,
    contentColor: Color? = null,
    indicationColor: Color? = null,
    isLoading: Boolean = false,
    interactionSource: MutableInteractionSource? = null,
    maxLines: Int = 1,
    onClick: () -> Unit
) {
    val defaultInteractionSource = remember { MutableInteractionSource() }
    // The color is computed for every style, but the border is drawn only for the outlined style
    // at the thenIf below.
    val borderColor = contentColor ?: if (enabled) {
        when (style) {
            OutlinedChipStyle -> style.foregroundColor()
            FilledChipStyle.Primary -> style.accentColor()
            FilledChipStyle.Secondary -> style.accentColor()
            FilledChipStyle.Neutral -> style.accentColor()
        }
    } else {
        if (isDarkTheme()) ColorPalette.Gray4 else ColorPalette.Gray3
    }
    val textColor = contentColor ?: if (enabled) {
        style.foregroundColor()
    } else {
        if (isDarkTheme()) ColorPalette.Gray4 else ColorPalette.Gray3
    }
    // A non-null backgroundColor overrides the container in every state; otherwise the disabled
    // container is gray by theme.
    val containerColor = backgroundColor ?: if (enabled) {
        style.accentColor()
    } else {
        if (isDarkTheme()) ColorPalette.Gray3 else ColorPalette.Gray2
    }
    val borderWidth = dimensionResource(2131165307)
    val isOutlined = style is OutlinedChipStyle
    // Ripple only when enabled. The clickable stays enabled, so the guard in onClick is what drops
    // taps on a disabled chip; loading does not block taps here.
    val indication = if (enabled) {
        val rippleColor = indicationColor ?: when (style) {
            OutlinedChipStyle -> style.foregroundColor()
            FilledChipStyle.Primary -> AppTheme.colors.accent
            FilledChipStyle.Secondary -> style.foregroundColor()
            FilledChipStyle.Neutral -> ColorPalette.Overlay
        }
        ButtonIndication(rippleColor, dimensionResource(2131166218))
    } else {
        null
    }
    // The border is applied before clip, so the outline is drawn around the full bounds of the
    // shape.
    Box(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Max)
            .thenIf(isOutlined) { border(borderWidth, borderColor, AppShapes.button) }
            .clip(AppShapes.button)
            .background(containerColor)
            .semantics(mergeDescendants = true) {
                // joinToString uses ", " as separator, so ["Title", "3 items"] is read as "Title,
                // 3 items". The Text below clears its own semantics, so this joined string is the
                // chip's only spoken text.
                contentDescription = contentDescriptions.joinToString()
            }
            .clickable(
                interactionSource = interactionSource ?: defaultInteractionSource,
                indication = indication,
                onClick = { if (enabled) onClick() }
            )
    ) {
        // fillMaxSize fills the intrinsic-sized Box, and defaultMinSize keeps the row at least
        // minWidth wide.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .defaultMinSize(minWidth = minWidth)
                .padding(
                    PaddingValues(
                        dimensionResource(2131165534),
                        dimensionResource(2131166219),
                        dimensionResource(2131165534),
                        dimensionResource(2131166219)
                    )
                ),
            horizontalArrangement = E.m_2.e,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Loading replaces both icon and text, so the chip's intrinsic width then comes from
            // the spinner plus padding.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(2131166203)),
                    color = ColorPalette.Light,
                    strokeWidth = dimensionResource(2131166204)
                )
            } else {
                // The icon and its trailing spacer appear only when iconRes is given; the spacer
                // reuses the horizontal padding resource.
                if (iconRes != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(2131166217)),
                        tint = style.foregroundColor()
                    )
                    Spacer(Modifier.width(dimensionResource(2131165534)))
                }
                // Only Int.MAX_VALUE enables wrapping with clipping; any other value disables soft
                // wrap and ellipsizes. With soft wrap off, only explicit line breaks start new
                // lines, so maxLines 3 limits those but never wraps a long line.
                Text(
                    text = title,
                    modifier = Modifier.clearAndSetSemantics { },
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = if (maxLines == Int.MAX_VALUE) TextOverflow.Clip else TextOverflow.Ellipsis,
                    softWrap = maxLines == Int.MAX_VALUE,
                    maxLines = maxLines,
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontFamily = AppTypography.fontFamily,
                        letterSpacing = 0.sp,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}

/**
 * A selectable chip similar to HeaderBar, without the ClickableBox wrapper and with its own
 * surface background. The label is announced through a formatted string when selected. When
 * disabled, the whole chip is drawn at half opacity and its clickable is turned off.
 */
@Composable
fun TitleBanner(
    title: String,
    selected: Boolean,
    enabled: Boolean = true,
    horizontalPadding: Dp = 12.dp,
    verticalPadding: Dp = 7.dp,
    textStyle: TextStyle = AppTheme.typography.body,
    onClick: (() -> Unit)?
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Starts at 0 and becomes 200 on the first selection; it is saved across configuration changes
    // and never reset.
    val animationDuration = rememberSaveable { mutableIntStateOf(0) }
    if (selected) {
        animationDuration.intValue = 200
    }
    val borderWidth = dimensionResource(2131166216)
    val backgroundColor = AppTheme.colors.surface
    val indicationColor = AppTheme.colors.selectionIndicationColor(selected)
    val label = if (selected) stringResource(2131952218, title) else title
    // Alpha is applied first, so the dimming covers the background, border ripple and text. The 4
    // dp padding sits outside the clip, leaving space around the shape. Merged semantics give the
    // chip a single spoken label.
    Box(
        modifier = Modifier
            .graphicsLayer { alpha = if (enabled) 1f else 0.5f }
            .padding(4.dp)
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Max)
            .clip(AppShapes.button)
            .background(backgroundColor)
            .semantics(mergeDescendants = true) { contentDescription = label }
            .clickable(
                interactionSource = interactionSource,
                indication = ButtonIndication(indicationColor, borderWidth, bounded = true),
                enabled = enabled,
                onClick = { onClick?.invoke() }
            )
    ) {
        // Its own semantics are cleared so accessibility reads only the Box's label, not the title
        // twice.
        CheckableText(
            modifier = Modifier
                .align(Alignment.Center)
                .clearAndSetSemantics { }
                .fillMaxSize()
                .padding(
                    PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                ),
            checked = selected,
            checkColor = ColorPalette.Indicator,
            uncheckedColor = if (AppTheme.colors.isLight) ColorPalette.Light else ColorPalette.Neutral,
            checkedColor = ColorPalette.Light,
            animationDuration = animationDuration.intValue,
            text = title,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}
