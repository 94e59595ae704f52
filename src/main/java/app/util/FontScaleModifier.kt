/*
 * Reads fontScale from LocalConfiguration at composition time, so a configuration change leads to
 * a new result. For a scale of 1.0 or lower it returns the input modifier unchanged.
 */
package app.util

import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration

// Adds a graphics layer only when the system font scale is above 1.
object FontScaleModifier : Function3<Modifier, Composer, Int, Modifier> {
    override operator fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        val scale = LocalConfiguration.current.fontScale
        return if (scale <= 1.0f) {
            composed
        } else {
            // remember is keyed on scale: a scale of 1.3 builds the layer block once, and a later
            // change to 1.5 builds a new one.
            composed.graphicsLayer(remember(scale) { UnconditionalLambda(2, scale) })
        }
    }
}
