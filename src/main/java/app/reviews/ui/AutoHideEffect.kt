/*
 * Waits 200 ms, then calls a() on the controller only if visibility is still true.
 */
package app.reviews.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

private suspend fun AutoHideEffect(visibility: State<Boolean>, controller: m0.k_2) {
    delay(200)
    if (visibility.value) controller.a()
}
