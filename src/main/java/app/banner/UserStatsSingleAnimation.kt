package app.banner

import androidx.compose.runtime.State

/**
 * Settings of a single user stats animation: delay, duration, label and progress.
 */
data class UserStatsSingleAnimation(
    val delayMillis: Int,
    val durationMs: Int,
    val label: String,
    val progress: State<Float>,
) {
    // Evaluated once, when the animation is created
    val isAtStart = progress.value == 0f
}
