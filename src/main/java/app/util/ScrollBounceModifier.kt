/*
 * Turns a scroll container into an endless demo. A keyed effect resets the scroll, pauses,
 * animates to the end, pauses and animates back. It then toggles its own key, which relaunches it.
 * A change of screenName also restarts the cycle from the top. The modifier returned is the one
 * applyOverscrollModifier builds for the same scrollState.
 */
package app.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.modifier.applyOverscrollModifier
import kotlinx.coroutines.delay

fun Modifier.scrollBounce(
    screenName: String,
    scrollState: ScrollState,
    contentCount: Double,
): Modifier = composed {
    var runEffect by remember { mutableStateOf(true) }
    // Jumps to the start, scrolls to the end and back, then flips the key to run again.
    LaunchedEffect(runEffect, screenName) {
        // Scrolling by minus the current value jumps to 0 without animation.
        scrollState.scrollBy((0 - scrollState.value).toFloat())
        delay(timeMillis = 1000)
        // Used as the duration in milliseconds of each sweep: maxValue 3000 and contentCount 6.0
        // give 500 ms each way. A contentCount of 0.0 gives Infinity, which toInt turns into
        // Int.MAX_VALUE.
        val moveAmount = scrollState.maxValue / contentCount
        scrollState.animateScrollTo(
            value = scrollState.maxValue, animationSpec = TweenSpec(
                durationMillis = moveAmount.toInt(),
                delay = 0,
                easing = LinearEasing,
            )
        )
        delay(timeMillis = 1000)
        scrollState.animateScrollTo(
            value = 0, animationSpec = TweenSpec(
                durationMillis = moveAmount.toInt(),
                delay = 0,
                easing = LinearEasing,
            )
        )
        // Changing the effect key cancels this finished run and launches a fresh one.
        runEffect = !runEffect
    }
    applyOverscrollModifier(scrollState = scrollState)
}
