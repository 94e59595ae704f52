/*
 * Graphics-layer callback that reads one animated value from the shared loader animation data at
 * draw time and writes it into a single layer property. The constructor index fixes which property
 * that is.
 */
package app.banner

import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.functions.Function1

// Index 0 moves the body text, any other index fades the loading indicator.
internal class AnimationGraphicsLambda(
    private val animations: InitialLoaderAnimationData,
    private val index: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(renderEffectScope: GraphicsLayerScope) {
        when (index) {
            // The state value is cast through Number, so an Int or Float state both work; any
            // other type throws ClassCastException.
            0 -> renderEffectScope.translationY = (animations.bodyText.state.value as Number).toFloat()
            else -> renderEffectScope.alpha = (animations.loadingIndicator.state.value as Number).toFloat()
        }
    }
}
