/*
 * Hosts the cast MediaRouteButton inside an animated-visibility block by wrapping the View from
 * CastButtonFactory in an AndroidView, passing the visibility flag, context and login callbacks
 * straight through.
 */
package app.cast.controls

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.viewinterop.AndroidView

class AnimatedCastButtonContent(
    private val visible: Boolean,
    private val context: Context,
    private val isLoggedIn: () -> Boolean,
    private val showLoginPrompt: () -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The button is themed by visibility, so it is recreated when that changes
        key(visible) {
            // AndroidView runs the factory only when it creates the view, so an existing button
            // keeps its first values until the key changes.
            AndroidView(
                factory = CastButtonFactory(
                    visible = visible,
                    context = context,
                    isLoggedIn = isLoggedIn,
                    showLoginPrompt = showLoginPrompt
                )
            )
        }
    }
}
