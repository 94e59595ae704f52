/*
 * Draws a bordered, clickable chip that shows secondaryText and gives the whole chip a single
 * accessibility description. When showLabel is set, the description is built by wrapping label in
 * a string resource. The same flag also marks the text as selected, picks the ripple color and
 * sets a highlight duration. The text inside is cleared from semantics, so screen readers read
 * only the chip's merged description.
 */
package app.booklist.compose

import com.jalvolin.android.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import chip.ChipText
import app.player.contentColor
import colorscheme.rippleColor
import darkmode.isDarkTheme
import ripple.ChipIndication
import theme.AppShapes
import theme.AppTheme
import theme.Palette

@Composable
fun LabeledTextFieldContent(
  showLabel: Boolean,
  label: String,
  minWidth: Dp,
  onClick: () -> Unit,
  horizontalPadding: Dp,
  verticalPadding: Dp,
  secondaryText: String,
  labelTextStyle: TextStyle
) {
  // The interaction source is remembered so that clickable and ChipIndication keep the same press
  // state across recompositions.
  val interactionSource = remember { MutableInteractionSource() }
  // Starts at 0 and becomes 150 once showLabel is true. Nothing here sets it back, and
  // rememberSaveable keeps it, so a chip that was once labeled keeps 150 even after showLabel
  // turns false.
  val highlightDuration = rememberSaveable { mutableIntStateOf(0) }
  if (showLabel) {
    highlightDuration.intValue = 150
  }

  val rippleRadius = dimensionResource(2131166216)
  val labelBackground = Palette.chipBackground
  val rippleColor = AppTheme.colors.rippleColor(showLabel)
  // Only the accessibility description changes with showLabel; the visible text is always
  // secondaryText.
  val formattedLabel = if (showLabel) {
    stringResource(R.string.no_highlight_surround, label)
  } else {
    label
  }

  val borderWidth = dimensionResource(2131165307)
  val borderColor = AppTheme.colors.contentColor()
  val shape = AppShapes.chip

  // Modifier order matters. The border and minimum width apply to the outer bounds. clip comes
  // before background and clickable, so both the fill and the bounded ripple stay inside the chip
  // shape.
  Box(
    modifier = Modifier
      .border(borderWidth, borderColor, shape)
      .widthIn(min = minWidth)
      .clip(shape)
      .background(labelBackground, RectangleShape)
      .semantics(mergeDescendants = true) { contentDescription = formattedLabel }
      .clickable(
        interactionSource = interactionSource,
        indication = ChipIndication(color = rippleColor, radius = rippleRadius, bounded = true),
        onClick = { onClick() }
      )
  ) {
    val textColor = AppTheme.colors.contentColor()
    val duration = highlightDuration.intValue
    // The chip itself carries the accessibility description, so the inner text is hidden from semantics
    val textModifier = Modifier
      .align(Alignment.Center)
      .clearAndSetSemantics {}
      .widthIn(min = minWidth)
      .wrapContentWidth()
      .padding(PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding))
    val selectedTextColor = AppTheme.colors.contentColor()
    // The track color depends only on the dark theme check, not on showLabel.
    val trackColor = if (isDarkTheme()) Palette.trackDark else Palette.trackLight
    // The highlight duration read above and showLabel as the selected flag drive the text's
    // selected styling. Text wraps to at most three lines.
    ChipText(
      modifier = textModifier,
      isSelected = showLabel,
      textColor = textColor,
      selectedTextColor = selectedTextColor,
      trackColor = trackColor,
      durationMillis = duration,
      text = secondaryText,
      maxLines = 3,
      textStyle = labelTextStyle,
      softWrap = true
    )
  }
}
