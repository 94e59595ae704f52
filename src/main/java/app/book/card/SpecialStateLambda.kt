/*
 * Captures the arguments for BookCardSpecialState so the call can be passed around and run later
 * as a plain composable lambda. invoke forwards all eight fields in constructor order, with text,
 * backgroundColor and onTextLayout left nullable, and each time Compose calls invoke it uses the
 * values fixed at construction.
 */
package app.book.card

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp

class SpecialStateLambda(
    private val modifier: Modifier,
    private val specialState: BookSpecialState,
    private val topPadding: Dp,
    private val roundedCornerShape: RoundedCornerShape,
    private val text: String?,
    private val textPadding: Dp,
    private val backgroundColor: Color?,
    private val onTextLayout: ((TextLayoutResult) -> Unit)?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BookCardSpecialState(
            modifier,
            specialState,
            topPadding,
            roundedCornerShape,
            text,
            textPadding,
            backgroundColor,
            onTextLayout,
        )
    }
}
