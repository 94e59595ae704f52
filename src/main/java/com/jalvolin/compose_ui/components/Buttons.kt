/*
 * Compose button components share one pattern: a remembered MutableInteractionSource, an outer
 * clickable container that owns the ripple and the click gate, and an inner layout that draws the
 * rounded shape, an optional border, the fill and the label. Most colours come from the button
 * type's colour extensions and switch to theme disabled colours when the button is not enabled,
 * while the shape comes from ButtonRoundedShape. The selectable variants stack an animated Purple
 * fill behind their text, and two of them sit inside MinTouchAreaWrapper so the tappable area
 * reaches 48 dp. Labels usually clear their own semantics so that the container's merged
 * description is announced once. The string-resource overloads resolve the text and forward
 * everything to the String versions.
 */
package com.jalvolin.compose_ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.jalvolin.compose_ui.extensions.BookCardCoverSize
import com.jalvolin.compose_ui.extensions.imageRequestBuilder
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.extensions.collectIsTappedOrPressedAsState
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.ButtonRoundedShape
import com.jalvolin.compose_ui.theme.Grey05
import com.jalvolin.compose_ui.theme.HafferFont
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.RedPastel
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.buttonDisabledBackground
import com.jalvolin.compose_ui.theme.buttonDisabledText
import com.jalvolin.compose_ui.theme.selectableButtonColor
import com.jalvolin.compose_ui.theme.styledHeader5
import com.jalvolin.compose_ui.utils.AnimatedBox
import com.jalvolin.compose_ui.utils.AnimatedTextBox
import com.jalvolin.compose_ui.utils.Dimensions
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.compose_ui.utils.SmallButtonType
import com.jalvolin.compose_ui.utils.backgroundColor
import com.jalvolin.compose_ui.utils.disabledTextColor
import com.jalvolin.compose_ui.utils.textColor
import com.jalvolin.userbooks.db.backgroundColor
import com.jalvolin.userbooks.db.textColor
import com.jalvolin.userbooks.db.backgroundColor
import com.jalvolin.userbooks.db.textColor

/**
 * Minimum touch target side used by MinTouchAreaWrapper. For example, a selectable pill that is
 * only 40 dp tall is padded out to 48 dp.
 */
val BUTTON_MIN_WIDTH = 48.dp
/**
 * The target is square: the height reuses the width, so changing one value resizes both.
 */
val BUTTON_MIN_HEIGHT = BUTTON_MIN_WIDTH
/**
 * Fixed height of MediumSelectableButton and the minimum height of MediumButton. It is below
 * BUTTON_MIN_HEIGHT, which is why the selectable variant needs the touch-area wrapper.
 */
val MEDIUM_BUTTON_HEIGHT = 40.dp
/**
 * AppLinkButton spacing: the large value pads the column top and the subtitle's sides, and the
 * small value pads the column bottom, below the title, and above and below the subtitle.
 */
val AppLinkButtonLargePadding = 24.dp
val AppLinkButtonSmallPadding = 16.dp
/**
 * Fixed height of each cover in the AppLinkButton row. Each cover's width follows its own aspect
 * ratio through ContentScale.FillHeight.
 */
val AppLinkButtonImageHeight = 82.dp
val AppLinkButtonIconPadding = 10.dp

/**
 * Medium-height text button. When disabled, the Box still receives taps, but the ripple is dropped
 * and onClick is not invoked, so the button shows no feedback and runs no action.
 */
@Composable
fun MediumButton(
    title: String,
    type: MediumButtonType,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    parentInteractionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
) {
    // Used only when no parentInteractionSource is passed. It is remembered so that press state
    // survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Kept as a separate modifier so the Row can apply it after its clip, painting only inside the
    // rounded shape.
    val backgroundModifier = Modifier.background(
        if (isEnabled) type.backgroundColor()
        else MaterialTheme.colors.buttonDisabledBackground,
    )
    // Only Bordered gets an outline, drawn in its type text colour. The outline keeps that colour
    // even when disabled, while the fill and the text switch to the disabled theme colours.
    val borderModifier = if (type is MediumButtonType.Bordered) {
        Modifier.border(
            width = Dimensions.ButtonBorder.dp,
            color = type.textColor(),
            shape = ButtonRoundedShape,
        )
    } else {
        Modifier
    }

    // This when has no else branch, so every MediumButtonType case must map to a ripple colour
    // here.
    val rippleColor = when (type) {
        MediumButtonType.Bordered -> type.textColor()
        MediumButtonType.Filled -> MaterialTheme.colors.primary
        MediumButtonType.Destructive -> RedPastel
    }
    // A null indication draws nothing on press, which is how the disabled state suppresses visual
    // feedback.
    val clickIndication = if (isEnabled) {
        ripple(color = rippleColor, radius = dimensionResource(id = R.dimen.medium_button_ripple_size))
    } else {
        null
    }

    // Bordered labels use normal weight, while Filled and Destructive labels are bold.
    val textStyle = TextStyle(
        fontFamily = HafferFont,
        fontSize = 14.sp,
    ).copy(
        fontWeight = if (type is MediumButtonType.Bordered) FontWeight.Normal else FontWeight.Bold,
    )
    val textColor = if (isEnabled) type.textColor()
    else MaterialTheme.colors.buttonDisabledText

    // The Box takes its content's widest intrinsic width and smallest intrinsic height, and is at
    // least MEDIUM_BUTTON_HEIGHT tall; the Row then fills that exact size. A caller-supplied
    // parentInteractionSource receives the press interactions in place of the local source, so an
    // enclosing component can react to this button's presses.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = MEDIUM_BUTTON_HEIGHT)
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Min)
            .clickable(
                interactionSource = parentInteractionSource ?: interactionSource,
                indication = clickIndication,
                onClick = { if (isEnabled) onClick() },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Step order matters. The border comes first, so it wraps the rest of the chain and draws
        // over the content. The clip then confines the background to the rounded shape, and the
        // padding last keeps the label inside it.
        Row(
            modifier = borderModifier
                .fillMaxHeight()
                .fillMaxWidth()
                .clip(ButtonRoundedShape)
                .then(backgroundModifier)
                .padding(
                    horizontal = dimensionResource(R.dimen.default_margin_medium),
                    vertical = dimensionResource(R.dimen.default_margin_small),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyle,
            )
        }
    }
}

/**
 * Resource overload that resolves the label and uses the decimal form of the resource id as the
 * test tag. It forwards no parentInteractionSource, so the button always uses its own source.
 */
@Composable
fun MediumButton(
    @StringRes titleResource: Int,
    type: MediumButtonType,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    MediumButton(
        title = stringResource(id = titleResource),
        type = type,
        modifier = modifier
            .testTag("$titleResource"),
        isEnabled = isEnabled,
        onClick = onClick,
    )
}

/**
 * Pill-shaped toggle of fixed MEDIUM_BUTTON_HEIGHT whose selected look comes from AnimatedTextBox:
 * a Purple fill with Black text. Unselected text is Black in the light theme and White otherwise.
 */
@Composable
fun MediumSelectableButton(
    title: String,
    isSelected: Boolean,
    paddingHorizontal: Dp = dimensionResource(id = R.dimen.default_margin_medium),
    paddingVertical: Dp = dimensionResource(id = R.dimen.default_margin_small),
    textStyle: TextStyle = MaterialTheme.typography.body2,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Saved across recreation. It stays 0 until the button is composed as selected, then remains
    // 200 for every later deselection and reselection. A button that has never been selected
    // therefore passes a zero duration.
    val animationDuration =
        rememberSaveable { mutableStateOf(0) }

    if (isSelected) {
        animationDuration.value = 200
    }

    val rippleSize = dimensionResource(R.dimen.selectable_button_ripple_size)
    val backgroundColor = MaterialTheme.colors.selectableButtonColor
    // Ripple colour: the pill colour when the button is already selected, Purple when it is not.
    val clickedBackgroundColor = if (isSelected) MaterialTheme.colors.selectableButtonColor else Purple
    // Selected buttons announce the formatted general_item_selected string containing the title;
    // unselected ones announce the bare title. The label's own semantics are cleared below, so the
    // text is read only once.
    val contentDescription = if (isSelected) {
        stringResource(R.string.general_item_selected, title)
    } else {
        title
    }

    // The wrapper and the inner box both call onClick. A tap in the padding the wrapper adds to
    // reach 48 dp fires with no ripple, while a tap on the pill itself shows the
    // ripple.
    MinTouchAreaWrapper(
        onClick = onClick,
    ) {
        // Semantics are merged on this Box, and clickable comes after clip and background, so the
        // ripple is confined to the rounded shape.
        Box(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .height(MEDIUM_BUTTON_HEIGHT)
                .clip(ButtonRoundedShape)
                .background(backgroundColor)
                .semantics(mergeDescendants = true) {
                    this.contentDescription = contentDescription
                }
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(color = clickedBackgroundColor, radius = rippleSize),
                    onClick = onClick,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            AnimatedTextBox(
                selected = isSelected,
                selectedBackgroundColor = Purple,
                textColor = if (MaterialTheme.colors.isLight) Black else White,
                selectedTextColor = Black,
                animationDurationMillis = animationDuration.value,
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clearAndSetSemantics { }
                    .padding(horizontal = paddingHorizontal, vertical = paddingVertical),
                textAlign = TextAlign.Center,
                textStyle = textStyle,
            )
        }
    }
}

/**
 * Micro-sized version of the interchangeable-text toggle, using micro paddings and wrapped to
 * reach the 48 dp touch target. The caller's modifier is applied to the inner pill, not to the
 * wrapper.
 */
@Composable
fun MicroSelectableButtonInterchangeableTextsWithMinTouchArea(
    modifier: Modifier = Modifier,
    selectedText: String,
    unselectedText: String,
    isSelected: Boolean,
    textColor: Color = if (MaterialTheme.colors.isLight || isSelected) {
        // The default is Black in the light theme or whenever the button is selected, where the
        // text sits on the Purple fill. White is used only for an unselected pill in the dark
        // theme.
        Black
    } else {
        White
    },
    onClick: () -> Unit,
) {
    MinTouchAreaWrapper(
        onClick = onClick,
    ) {
        val paddingHorizontal = dimensionResource(R.dimen.micro_button_margin_horizontal)
        val paddingVertical = dimensionResource(R.dimen.micro_button_margin_vertical)
        SelectableButtonInterchangeableTexts(
            modifier = modifier,
            selectedText = selectedText,
            unselectedText = unselectedText,
            isSelected = isSelected,
            textColor = textColor,
            paddingHorizontal = paddingHorizontal,
            paddingVertical = paddingVertical,
            onClick = onClick,
        )
    }
}

/**
 * Pill that shows selectedText or unselectedText in the same bounds, with an animated Purple fill
 * behind the selected state. It draws no ripple of its own (its indication is null), so press
 * feedback, if any, has to come from the caller.
 */
@Composable
fun SelectableButtonInterchangeableTexts(
    modifier: Modifier = Modifier,
    selectedText: String,
    unselectedText: String,
    isSelected: Boolean,
    textColor: Color,
    paddingHorizontal: Dp = dimensionResource(R.dimen.item_normal_padding),
    paddingVertical: Dp = dimensionResource(R.dimen.small_button_vertical_padding),
    textStyle: TextStyle = MaterialTheme.typography.body2,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Uses the same one-way switch from 0 to 200 as MediumSelectableButton, so animation starts
    // only after the first selection.
    val animationDuration =
        rememberSaveable { mutableStateOf(0) }

    if (isSelected) {
        animationDuration.value = 200
    }

    val backgroundColor = MaterialTheme.colors.selectableButtonColor
    // The announced text matches the visible text, and the semantics block below repeats it as
    // stateDescription. For example, a selected button whose selectedText is "Following" reports
    // "Following" for both properties.
    val contentDescription = if (isSelected) selectedText else unselectedText

    // IntrinsicSize.Max takes the widest child, and both texts are children, so the pill is as
    // wide as the longer text and keeps its size when the selection flips.
    Box(
        modifier = modifier
            .testTag("Interchangeable Texts Button")
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Max)
            .clip(ButtonRoundedShape)
            .background(backgroundColor)
            .semantics(mergeDescendants = true) {
                this.contentDescription = contentDescription
                this.stateDescription = if (isSelected) selectedText else unselectedText
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Composed first, so it sits behind both texts. fillMaxSize makes it cover the whole pill,
        // and the Box's clip rounds its corners.
        AnimatedBox(
            visible = isSelected,
            modifier = Modifier
                .fillMaxSize()
                .background(Purple),
            durationMillis = animationDuration.value,
        )

        // Both texts are always laid out and only their alpha changes, which keeps the pill's size
        // stable. The hidden text is fully transparent, and its semantics are cleared because the
        // Box already announces the visible text.
        Text(
            text = selectedText,
            modifier = Modifier
                .clearAndSetSemantics { }
                .alpha(if (isSelected) 1F else 0F)
                .align(Alignment.Center)
                .padding(horizontal = paddingHorizontal, vertical = paddingVertical),
            textAlign = TextAlign.Center,
            color = textColor,
            style = textStyle,
        )

        // Mirror of the text above with the alpha values swapped.
        Text(
            text = unselectedText,
            modifier = Modifier
                .clearAndSetSemantics { }
                .alpha(if (isSelected) 0F else 1F)
                .align(Alignment.Center)
                .padding(horizontal = paddingHorizontal, vertical = paddingVertical),
            textAlign = TextAlign.Center,
            color = textColor,
            style = textStyle,
        )
    }
}

/**
 * Raises its content's touch area to at least BUTTON_MIN_WIDTH by BUTTON_MIN_HEIGHT and centres
 * the content; a 40 dp tall pill gains 4 dp of tappable margin above and below. Content that is
 * already larger keeps its own size, because defaultMinSize only sets a lower bound.
 */
@Composable
fun MinTouchAreaWrapper(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = BUTTON_MIN_WIDTH, minHeight = BUTTON_MIN_HEIGHT)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Large button that can show a spinner in place of its label. Loading counts as inactive: the
 * colours switch to the disabled theme colours, no ripple is drawn and clicks are turned off.
 */
@Composable
fun PrimaryButton(
    title: String,
    type: LargeButtonType,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Combines both flags; for example, enabled = true with isLoading = true gives false.
    val isActive = enabled && !isLoading
    val backgroundModifier = Modifier.background(
        if (isActive) {
            type.backgroundColor()
        } else {
            MaterialTheme.colors.buttonDisabledBackground
        },
    )

    val textStyle = TextStyle(
        fontFamily = HafferFont,
        fontSize = 17.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
    ).copy(
        fontWeight = if (type is LargeButtonType.Bordered) FontWeight.Normal else FontWeight.Bold,
    )
    val textColor = if (isActive) {
        type.textColor()
    } else {
        MaterialTheme.colors.buttonDisabledText
    }
    val borderModifier = if (type is LargeButtonType.Bordered) {
        Modifier.border(
            width = Dimensions.ButtonBorder.dp,
            color = type.textColor(),
            shape = ButtonRoundedShape,
        )
    } else {
        Modifier
    }

    // Bordered and Signature ripple in their type text colour, Filled in the theme primary colour
    // and Destructive in RedPastel.
    val clickIndication = if (isActive) {
        ripple(
            color = when (type) {
                LargeButtonType.Bordered -> type.textColor()
                LargeButtonType.Filled -> MaterialTheme.colors.primary
                LargeButtonType.Signature -> type.textColor()
                LargeButtonType.Destructive -> RedPastel
            },
            radius = dimensionResource(R.dimen.primary_button_ripple_size),
        )
    } else {
        null
    }

    // While inactive, enabled = isActive removes the click action, and the lambda checks isActive
    // again. The width comes only from the caller's modifier, and the height is at least the
    // primary_button_height dimension.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(R.dimen.primary_button_height))
            .height(IntrinsicSize.Min)
            .clickable(
                interactionSource = interactionSource,
                indication = clickIndication,
                onClick = { if (isActive) onClick() },
                enabled = isActive,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = borderModifier
                .fillMaxSize()
                .clip(ButtonRoundedShape)
                .then(backgroundModifier)
                .padding(
                    horizontal = dimensionResource(R.dimen.default_margin_large),
                    vertical = dimensionResource(R.dimen.vertical_list_default_padding),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner replaces the label entirely, so while loading the button's height comes
            // from its minimum height rather than from text.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.let {
                        it.size(dimensionResource(id = R.dimen.progress_bar_size_normal))
                    },
                    color = Purple,
                )
            } else {
                // Kept to a single line with an ellipsis, so a long title cannot make the button
                // taller.
                Text(
                    text = title,
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle,
                )
            }
        }
    }
}

/**
 * Resource overload. Unlike the MediumButton overload, it adds no test tag.
 */
@Composable
fun PrimaryButton(
    @StringRes titleResource: Int,
    type: LargeButtonType,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    PrimaryButton(
        title = stringResource(id = titleResource),
        type = type,
        modifier = modifier,
        enabled = enabled,
        isLoading = isLoading,
        onClick = onClick,
    )
}

/**
 * Compact button with an optional leading icon, a spinner and per-colour overrides. Only isEnabled
 * gates the click; isLoading changes the content but does not remove the click action.
 */
@Composable
fun SmallButton(
    modifier: Modifier = Modifier,
    title: String,
    type: SmallButtonType,
    isEnabled: Boolean = true,
    minWidth: Dp = ButtonDefaults.MinWidth,
    semantics: List<String> = listOf(title),
    @DrawableRes startIcon: Int? = null,
    backgroundColorOverride: Color? = null,
    textColorOverride: Color? = null,
    highlightColorOverride: Color? = null,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }

    // Border colour is chosen in this order: textColorOverride first; then, when enabled, the text
    // colour for Bordered and the fill colour for the other types; otherwise disabledTextColor.
    val borderColor = textColorOverride ?: when {
        isEnabled -> when (type) {
            SmallButtonType.Bordered -> type.textColor()
            SmallButtonType.Filled -> type.backgroundColor()
            SmallButtonType.Signature -> type.backgroundColor()
            SmallButtonType.Destructive -> type.backgroundColor()
        }

        else -> type.disabledTextColor()
    }

    // The override wins in every state, including disabled.
    val textColor = textColorOverride
        ?: if (isEnabled) {
            type.textColor()
        } else {
            type.disabledTextColor()
        }

    // The override also wins when the button is disabled, replacing buttonDisabledBackground.
    val backgroundColor = backgroundColorOverride
        ?: if (isEnabled) {
            type.backgroundColor()
        } else {
            MaterialTheme.colors.buttonDisabledBackground
        }

    // Unlike in MediumButton and PrimaryButton, the border width here comes from the button_border
    // dimension resource.
    val borderModifier = if (type is SmallButtonType.Bordered) {
        Modifier.border(
            width = dimensionResource(R.dimen.button_border),
            color = borderColor,
            shape = ButtonRoundedShape,
        )
    } else {
        Modifier
    }

    val clickIndication = if (isEnabled) {
        // highlightColorOverride replaces the type-based ripple colour. When the button is
        // disabled, no ripple is drawn at all, even if an override is set.
        val rippleColor = highlightColorOverride ?: when (type) {
            SmallButtonType.Bordered -> type.textColor()
            SmallButtonType.Filled -> MaterialTheme.colors.primary
            SmallButtonType.Signature -> type.textColor()
            SmallButtonType.Destructive -> RedPastel
        }
        val rippleSize = dimensionResource(R.dimen.small_button_ripple_size)
        ripple(color = rippleColor, radius = rippleSize)
    } else {
        null
    }

    // The border comes before the clip, so it wraps the chain and draws over it. The background
    // comes after the clip, so it fills only the rounded shape, and clickable comes last, so its
    // ripple is clipped as well.
    Box(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .width(IntrinsicSize.Max)
            .then(borderModifier)
            .clip(ButtonRoundedShape)
            .background(backgroundColor)
            .semantics(mergeDescendants = true) {
                // Labels are joined with ", "; for example, listOf("Save", "3 items") becomes
                // "Save, 3 items". By default the list holds just the title, and the Text below
                // clears its own semantics so nothing is read twice.
                this.contentDescription = semantics.joinToString()
            }
            .clickable(
                interactionSource = interactionSource,
                indication = clickIndication,
                onClick = { if (isEnabled) onClick() },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // defaultMinSize is applied before padding, so minWidth includes both horizontal paddings
        // rather than the label width alone.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .defaultMinSize(minWidth = minWidth)
                .padding(
                    horizontal = dimensionResource(R.dimen.item_normal_padding),
                    vertical = dimensionResource(R.dimen.small_button_vertical_padding),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // While loading, a small Black spinner replaces both the icon and the title.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.progress_bar_size_small)),
                    strokeWidth = dimensionResource(id = R.dimen.progress_bar_stroke_width_small),
                    color = Black,
                )
            } else {
                // The icon has no content description and is tinted with the resolved text colour,
                // so colour overrides and the disabled state apply to it as well. The gap to the
                // title reuses item_normal_padding.
                if (startIcon != null) {
                    Icon(
                        painter = painterResource(startIcon),
                        contentDescription = null,
                        modifier = Modifier.size(
                            dimensionResource(
                                id = R.dimen.small_button_icon_size,
                            ),
                        ),
                        tint = textColor,
                    )
                    Spacer(
                        modifier = Modifier.width(
                            dimensionResource(
                                id = R.dimen.item_normal_padding,
                            ),
                        ),
                    )
                }

                // Stays on one unwrapped line and ends with an ellipsis when the width is
                // constrained.
                Text(
                    modifier = Modifier.clearAndSetSemantics { },
                    text = title,
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyle(
                        fontFamily = HafferFont,
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                        letterSpacing = 0.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Full-width banner showing a title, a horizontally scrolling row of covers (or a spinner while
 * loading) and a subtitle, with an arrow icon pinned to the bottom-end corner. It has no enabled
 * state: the ripple and onClick are always active.
 */
@Composable
fun AppLinkButton(
    title: String,
    subtitle: String,
    backgroundColor: Color,
    rippleColor: Color,
    imageUrls: List<String>,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val clickIndication =
        ripple(color = rippleColor, radius = dimensionResource(id = R.dimen.app_link_button_ripple_size))

    // The Box lets the arrow Icon overlap the Column, and the icon is aligned independently of the
    // centred Column.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = clickIndication,
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = AppLinkButtonLargePadding, bottom = AppLinkButtonSmallPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(
                    bottom = AppLinkButtonSmallPadding,
                ),
                text = title,
                style = MaterialTheme.typography.styledHeader5,
                color = Black,
            )

            // The spinner takes the place of the image row only; the title and subtitle stay
            // visible while loading.
            if (isLoading) {
                CircularProgressIndicator()
            } else {
                // LazyRow composes only the covers that are on screen, and the user scrolls
                // horizontally through the rest.
                LazyRow {
                    items(imageUrls) { imageUrl ->
                        AppLinkImageItem(imageUrl)
                    }
                }
            }

            Text(
                modifier = Modifier.padding(
                    vertical = AppLinkButtonSmallPadding,
                    horizontal = AppLinkButtonLargePadding,
                ),
                text = subtitle,
                style = MaterialTheme.typography.body2,
                color = Black,
                textAlign = TextAlign.Center,
            )
        }

        // Decorative arrow with no content description, inset from the corner by
        // AppLinkButtonIconPadding.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_9),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(AppLinkButtonIconPadding),
        )
    }
}

/**
 * Full-width icon-and-text row that signals presses by turning grey instead of drawing a ripple.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    iconTintColor: Color = MaterialTheme.colors.onBackground,
    text: String,
    isEnabled: Boolean,
    onClick: (() -> Unit),
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Read as a boolean press flag from the project's interaction extension. While it is true, the
    // text and icon use Grey05, the same colour as the disabled state.
    val pressed by interactionSource.collectIsTappedOrPressedAsState()

    val textColor =
        if (pressed || !isEnabled) Grey05 else MaterialTheme.colors.onBackground
    val iconColor = if (pressed || !isEnabled) Grey05 else iconTintColor

    // The row accepts taps even when disabled, but onClick runs only when isEnabled is true; the
    // disabled look comes purely from colour.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .clickable(interactionSource = interactionSource, indication = null) { if (isEnabled) onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,

        ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = dimensionResource(R.dimen.default_margin_small)),
            tint = iconColor,
        )
        Text(
            modifier = Modifier.clearAndSetSemantics { },
            text = text,
            color = textColor,
            style = MaterialTheme.typography.body1,
            fontWeight = FontWeight.Normal,
        )
    }
}

/**
 * Loads one cover through Coil using the shared request builder at BookCardCoverSize. FillHeight
 * scales each image to exactly AppLinkButtonImageHeight tall and lets its width follow the image's
 * aspect ratio.
 */
@Composable
private fun AppLinkImageItem(imageUrl: String) {
    AsyncImage(
        model = imageRequestBuilder(imageUrl, BookCardCoverSize).build(),
        contentDescription = null,
        modifier = Modifier.height(AppLinkButtonImageHeight),
        contentScale = ContentScale.FillHeight,
    )
}
