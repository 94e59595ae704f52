/*
 * Runs onStart, then sets visibleState true for one second before clearing it.
 */
package app.booklist.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun flashOnDelay(onStart: () -> Unit, visibleState: MutableState<Boolean>) {
    onStart()
    visibleState.value = true
    delay(1000)
    visibleState.value = false
}
