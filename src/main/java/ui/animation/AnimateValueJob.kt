/*
 * Runs an endless animation of the given Animatable toward 2.5.
 */
package ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import z.v_2

internal suspend fun animateValueJob(it: Animatable<Float, AnimationVector1D>) {
  // Each cycle waits 200 ms, tweens for 1200 ms, then restarts from the starting value.
  val spec = infiniteRepeatable(tween<Float>(1200, 200, v_2(0.4f, 0.4f)), RepeatMode.Restart)
  it.animateTo(2.5f, spec)
}
