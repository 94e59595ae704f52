/*
 * Captures the arguments of one Render call so Compose can re-run it later as a restart lambda
 * that takes a Composer and a flag int. The flags passed to invoke are ignored, and the stored
 * changed value is reused instead.
 */
package app.book.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import bookcard.Render

class BadgeContentWrapper(
    val modifier: Modifier,
    val shape: Shape,
    val backgroundColor: Color,
    val textColor: Color,
    val content: @Composable () -> Unit,
    val changed: Int,
    val changedAux: Int
) : (Composer, Int) -> Unit {

    // Restarts Render with the captured arguments
    override fun invoke(composer: Composer, flags: Int) {
        // The changed value has its lowest bit set before updateChangedFlags, while changedAux is
        // passed through as it was stored.
        Render(
            modifier,
            shape,
            backgroundColor,
            textColor,
            content,
            composer,
            updateChangedFlags(changed or 1),
            changedAux
        )
    }
}
