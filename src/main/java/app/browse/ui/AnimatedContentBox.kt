/*
 * Draws caller content in a full-width, fixed-height box pinned to the bottom of an enclosing Box,
 * with an Animatable's value used as its alpha.
 */
package app.browse.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

@Composable
fun AnimatedVisibilityScope.AnimatedContentBox(
    boxScope: BoxScope,
    height: Dp,
    animatable: Animatable<Float, AnimationVector1D>,
    content: @Composable BoxScope.() -> Unit,
){
    Box(
        modifier = with(boxScope) {
            // align is defined only on BoxScope, so the outer scope passed in is entered here to
            // pin this box to the bottom centre of that Box.
            Modifier
                .fillMaxWidth()
                .height(height)
                .graphicsLayer {
                    // Read inside the layer block, so changes apply at draw time: 0 is invisible
                    // and 1 is fully opaque.
                    alpha = animatable.value
                }
                .align(Alignment.BottomCenter)
        },
        content = content
    )
}
