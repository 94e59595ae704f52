/*
 * The drawing side of the indication. It holds the colours, the pixel maximum and the shared
 * Animatable, and on each draw pass it paints a filled rectangle whose thickness is the
 * Animatable's current value. drawIndication decides whether that rectangle goes under or over the
 * content.
 */
package app.bottomsheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.IndicationInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

class AnimatedProgressBar(
    val bar: AnimatedBarModifier,
    var startOffset: Color,
    var endOffset: Color,
    val maxWidth: Float,
    val animatedWidth: Animatable<Float, AnimationVector1D>,
) : IndicationInstance {

    fun drawBar(drawScope: DrawScope) {
        // At the start the bar grows in width; otherwise it grows in height from the bottom edge
        val barSize = if (this.bar.position == Position.Start) {
            drawScope.size.copy(width = this.animatedWidth.value)
        } else {
            drawScope.size.copy(height = this.animatedWidth.value)
        }

        val topLeft = if (this.bar.position == Position.Start) {
            Offset.Zero
        } else {
            // Example: a 100 by 40 px area with animatedWidth 8 gives topLeft (0, 32) and size 100
            // by 8, a strip along the bottom.
            Offset(0.0f, drawScope.size.height - this.animatedWidth.value)
        }

        // Only startOffset is used as the fill colour here.
        drawScope.drawRect(color = this.startOffset, topLeft = topLeft, size = barSize)
    }

    override fun ContentDrawScope.drawIndication() {
        // drawBehindContent is fixed to false on AnimatedBarModifier, so the else branch runs and
        // the bar is drawn over the content.
        if (this@AnimatedProgressBar.bar.drawBehindContent) {
            drawBar(this)
            drawContent()
        } else {
            drawContent()
            drawBar(this)
        }
    }
}
