/*
 * Layer block that copies elevation, shape, clip and shadow colours into a reusable graphics layer
 * scope each time it runs.
 */
package app.ui.draw

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.Shape

internal class GraphicsLayerBlock(
    private val elevation: Float,
    private val shape: Shape,
    private val clip: Boolean,
    private val ambientShadowColor: Color,
    private val spotShadowColor: Color,
) : (ReusableGraphicsLayerScope) -> Unit {
    override fun invoke(scope: ReusableGraphicsLayerScope) {
        scope.apply {
            // Elevation is scaled by the scope's density, so 4 at density 2.5 gives a shadow
            // elevation of 10.
            this.shadowElevation = density * this@GraphicsLayerBlock.elevation
            this.shape = this@GraphicsLayerBlock.shape
            // clip is written only when it differs, and the change bit is set by hand before the
            // write.
            if (this.clip != this@GraphicsLayerBlock.clip) {
                // 0x4000 marks the clip flag as changed
                mutatedFields = mutatedFields or 0x4000
                this.clip = this@GraphicsLayerBlock.clip
            }
            this.ambientShadowColor = this@GraphicsLayerBlock.ambientShadowColor
            this.spotShadowColor = this@GraphicsLayerBlock.spotShadowColor
        }
    }
}
