/*
 * Adds a border to a given modifier, using the pixels value directly as a Dp width, the captured
 * color and Shapes.borderWidth as its shape.
 */
package app.booklist.compose

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.Shapes

class ConditionalModifierLambda(
    private val pixels: Float,
    private val color: Color
) : Function1<Modifier, Modifier> {

    override operator fun invoke(modifier: Modifier): Modifier {
        val shape = Shapes.borderWidth
        return modifier.border(Dp(pixels), color, shape)
    }
}
