/*
 * Waits for 170 ms without a new seek position, seeks the player there, then watches for that seek
 * to finish in a job launched on the given scope.
 */
package app.player3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

suspend fun SeekController.debounceSeekRequests(scope: CoroutineScope) {
    var runningSeek: Job? = null

    seekRequest
        .asSharedFlow()
        .debounce(170L)
        .collectLatest { positionMs ->
            audioPlayer.seekTo(positionMs)
            // That job runs in scope, outside collectLatest's cancellation, so the older wait is
            // cancelled here and only the newest seek is awaited.
            runningSeek?.cancel()
            runningSeek = scope.launch {
                awaitSeekCompletion(positionMs)
            }
        }
}
