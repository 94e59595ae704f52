package app.browse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Fades the content in or out to match showContent.
fun ContentAlphaAnimation(
    showContent: State<Boolean>,
    contentAlpha: Animatable<Float, AnimationVector1D>
): suspend CoroutineScope.() -> AnimationResult<Float, AnimationVector1D> = {
    val target = if (showContent.value) 1.0f else 0.0f
    contentAlpha.animateTo(target, tween(200, 100, z.B_2.c))
}
