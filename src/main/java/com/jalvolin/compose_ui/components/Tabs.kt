/*
 * Renders a centered, horizontally scrollable row of rounded text tabs and reports taps by index.
 * SmallTabRow draws one SmallTabButton per title and marks a button selected when its index equals
 * `selected`. The row keeps no selection state, so the caller must update `selected` from
 * onTabButtonClicked for the highlight to move. Each button draws a border, a bounded ripple and
 * an AnimatedTextBox whose background turns Purple when selected, and gives screen readers one
 * merged description.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.ButtonRoundedShape
import com.jalvolin.compose_ui.theme.Purple
import com.jalvolin.compose_ui.theme.Transparent
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.actionButton
import com.jalvolin.compose_ui.theme.selectableButtonColor
import com.jalvolin.compose_ui.utils.AnimatedTextBox

@Composable
fun SmallTabRow(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    selected: Int,
    onTabButtonClicked: (index: Int) -> Unit,
    ) {
    LazyRow(
        modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // Items are keyed by position only. A `selected` value outside 0 until tabs.size, such as
        // -1, leaves every tab unselected.
        items(tabs.size) { index ->
            val title = tabs[index]
            val isSelected = selected == index
            Box(
                modifier = Modifier.padding(horizontal = 4.dp)
            ) {
                SmallTabButton(
                    title = title,
                    isSelected = isSelected,
                    onClick = {
                        onTabButtonClicked(index)
                    },
                )
            }
        }
    }
}

@Composable
private fun SmallTabButton(
    title: String,
    isSelected: Boolean,
    paddingHorizontal: Dp = dimensionResource(R.dimen.item_normal_padding),
    paddingVertical: Dp = dimensionResource(R.dimen.small_button_vertical_padding),
    textStyle: TextStyle = MaterialTheme.typography.body2,
    onClick: () -> Unit,
) {

    // Remembered so the same source reaches clickable on every recomposition and ripple state is
    // kept between frames.
    val interactionSource = remember { MutableInteractionSource() }

    // Stays 0 until the button has been selected once, so the initial state is not animated
    var overlayAnimationDurationMs by rememberSaveable { mutableStateOf(0) }
    if (isSelected) {
        // This is assigned during composition and never set back to 0. After a tab's first
        // selection, later deselection and reselection both animate over 200 ms. rememberSaveable
        // keeps the value when state is saved and restored.
        overlayAnimationDurationMs = 200
    }

    val rippleSize = dimensionResource(R.dimen.selectable_button_ripple_size)
    // The ripple is drawn in selectableButtonColor over a selected tab and in Purple over an
    // unselected one. It is clipped to the button bounds with radius rippleSize.
    val sidebarIndication = ripple(
        color = if (isSelected) {
            MaterialTheme.colors.selectableButtonColor
        } else {
            Purple
        },
        radius = rippleSize,
        bounded = true,
    )
    // The border comes before the clip, so the outline is drawn outside the clipped area and is
    // not cut by it. The IntrinsicSize.Max width and height size the box to its padded text.
    val animatedModifierClip = Modifier
        .border(
            width = dimensionResource(R.dimen.button_border),
            color = if (MaterialTheme.colors.isLight) Black else White,
            shape = ButtonRoundedShape
        )
        .height(IntrinsicSize.Max)
        .width(IntrinsicSize.Max)
        .clip(
            shape = ButtonRoundedShape
        )
        .background(
            color = Transparent
        )

    // For a selected tab titled "Music", the description becomes general_item_selected formatted
    // with "Music". An unselected tab reads just "Music".
    var contentDescriptionText = title
    if (isSelected) {
        contentDescriptionText =
            stringResource(R.string.general_item_selected, contentDescriptionText)
    }

    // mergeDescendants on the clickable box gives one focusable node. Its description is
    // contentDescriptionText.
    Box(
        modifier = animatedModifierClip
            .semantics(mergeDescendants = true) { this.contentDescription = contentDescriptionText }
            .clickable(
                interactionSource = interactionSource,
                indication = sidebarIndication,
                onClick = {
                    onClick.invoke()
                },
            )
    ) {
        // textColor and selectedTextColor are the same, so only the background changes with
        // selection. On first composition the duration is 0, so the initial state appears without
        // animation.
        AnimatedTextBox(
            modifier = Modifier
                .align(Alignment.Center)
                .clearAndSetSemantics {
                    // The inner text loses its own semantics and is only marked disabled. The
                    // title is therefore not announced a second time beside the outer description.
                    disabled()
                }
                .padding(
                    PaddingValues(
                        horizontal = paddingHorizontal,
                        vertical = paddingVertical
                    )
                ),
            selected = isSelected,
            selectedBackgroundColor = Purple,
            textColor = MaterialTheme.colors.actionButton,
            selectedTextColor = MaterialTheme.colors.actionButton,
            animationDurationMillis = overlayAnimationDurationMs,
            text = title,
            textAlign = TextAlign.Center,
            textStyle = textStyle,
        )
    }
}
