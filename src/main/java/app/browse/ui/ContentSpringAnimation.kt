package app.browse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Springs the content alpha towards 1 or 0 to match showContent.
fun ContentSpringAnimation(
    showContent: State<Boolean>,
    contentAlpha: Animatable<Float, AnimationVector1D>
): suspend CoroutineScope.() -> AnimationResult<Float, AnimationVector1D> = {
    val target = if (showContent.value) 1.0f else 0.0f
    contentAlpha.animateTo(target, spring(0.88f, 200.0f))
}
