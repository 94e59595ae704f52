/*
 * Supplies a graphics-layer block that copies contentAlpha's current value into the layer alpha,
 * whichever variant is given.
 */
package app.browse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaGraphicsLayerBlock(
    private val contentAlpha: Animatable<Float, AnimationVector1D>,
    private val variant: Int
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        when (variant) {
            // Reading the value inside the layer block lets alpha changes redraw the layer without
            // recomposing.
            0 -> scope.alpha = contentAlpha.value
            else -> scope.alpha = contentAlpha.value
        }
    }
}
