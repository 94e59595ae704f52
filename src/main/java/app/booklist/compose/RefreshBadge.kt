/*
 * Draws small colored shapes whose color follows an optional boolean State, with a null State
 * treated like false. DrawBadgeBackground fills an 18 dp square inside a 48 dp box. DrawDualBadge
 * draws a two-segment bar whose first segment takes a fraction of the width. Default colors switch
 * on the theme's dark mode.
 */
package app.booklist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.h
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.appColors

val MinHeight = 48.dp

val ActiveColor = ColorPalette.paleBlue
/**
 * Equal to ActiveColor, so the inactive badge uses the same pale blue.
 */
val DefaultColor = ActiveColor

val Inset = 18.dp
val Gap = 4.dp

@Composable
fun DrawBadgeBackground(
    columnListState: State<Boolean>? = null,
    isSelected: Color = if (appColors().isDark) ColorPalette.accentDark else ColorPalette.accent,
) {
    // The accent color is used only when the State is present and true; null or false gives
    // DefaultColor.
    val backgroundColor = if (columnListState?.value == true) isSelected else DefaultColor

    Box(Modifier.size(MinHeight).h()) {
        Box(
            modifier = Modifier
                .size(Inset)
                .graphicsLayer { clip = true }
                .clip(RectangleShape)
                .background(backgroundColor)
        )
    }
}

@Composable
fun DrawDualBadge(
    isSelectedWidth: Float = 0f,
    columnListState: State<Boolean>? = null,
    isSelectedPadding: Dp = Gap,
    activeColor: Color = if (appColors().isDark) ColorPalette.accentDark else ColorPalette.accent,
    inactiveColor: Color = if (appColors().isDark) ColorPalette.trackDark else ColorPalette.track,
    isNotSelected: Color = if (appColors().isDark) ColorPalette.trackDark else ColorPalette.trackInactive,
) {
    val backgroundColor: Color
    val spacerColor: Color

    // When the State is null or false, the first segment uses the fixed ActiveColor rather than
    // the activeColor parameter.
    if (columnListState?.value == true) {
        backgroundColor = activeColor
        spacerColor = inactiveColor
    } else {
        backgroundColor = ActiveColor
        spacerColor = isNotSelected
    }

    Row {
        // Width fraction of the row, e.g. 0.3 gives 30 percent. The default 0 leaves this segment
        // zero-wide, and the next box fills the remaining width.
        Box(
            modifier = Modifier
                .height(isSelectedPadding)
                .fillMaxWidth(isSelectedWidth)
                .background(backgroundColor)
        )
        Box(
            modifier = Modifier
                .height(isSelectedPadding)
                .fillMaxWidth(1f)
                .background(spacerColor)
        )
    }
}
