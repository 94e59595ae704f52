/*
 * Draws a fixed loading skeleton of accent-colored bars separated by empty spacers, with no
 * parameters or state. Only the first two bars sit in a Row. The later spacers are emitted
 * straight into the caller's layout, so the caller decides how they are arranged.
 */
package app.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.modifier.applyFocusableModifier
import app.ui.util.SpacerComposable
import app.util.isNightMode

@Composable
fun LoadingPlaceholderContent() {
    Row {
        SpacerComposable(
            Modifier
                .height(14.dp)
                .width(55.dp)
                .applyFocusableModifier(isNightMode())
                .background(accentColor(), RectangleShape),
        )
        // weight needs RowScope; it takes the leftover width and pushes the second bar to the
        // row's end.
        SpacerComposable(
            Modifier.weight(1f),
        )
        SpacerComposable(
            Modifier
                .height(22.dp)
                .width(55.dp)
                .applyFocusableModifier(isNightMode())
                .background(accentColor(), RectangleShape),
        )
    }
    SpacerComposable(
        Modifier.height(12.dp),
    )
    // Full-width bar, the tallest in the skeleton.
    SpacerComposable(
        Modifier
            .height(26.dp)
            .fillMaxWidth()
            .applyFocusableModifier(isNightMode())
            .background(accentColor(), RectangleShape),
    )
    SpacerComposable(
        Modifier.height(10.dp),
    )
    SpacerComposable(
        Modifier
            .height(15.dp)
            .fillMaxWidth()
            .applyFocusableModifier(isNightMode())
            .background(accentColor(), RectangleShape),
    )
    SpacerComposable(
        Modifier.height(5.dp),
    )
    // At 0.8 width, this bar reads as the shorter last line of a text block.
    SpacerComposable(
        Modifier
            .height(15.dp)
            .fillMaxWidth(0.8f)
            .applyFocusableModifier(isNightMode())
            .background(accentColor(), RectangleShape),
    )
    SpacerComposable(
        Modifier.height(22.dp),
    )
    // Fixed-width short bar below the text lines.
    SpacerComposable(
        Modifier
            .height(15.dp)
            .width(97.dp)
            .applyFocusableModifier(isNightMode())
            .background(accentColor(), RectangleShape),
    )
    // Trailing 30dp gap, so the skeleton ends with empty space below its last bar.
    SpacerComposable(
        Modifier.height(30.dp),
    )
}
