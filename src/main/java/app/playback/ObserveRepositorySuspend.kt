package app.playback

import app.audioplayer3.MappingCollector
import app.bookheader.ResumableLambda
import app.collect.ActionCollector

/**
 * Suspends for as long as uiState is collected; cancel the caller to stop.
 */
suspend fun PlayerViewModel.observeRepository() {
    // Each collector wraps the next one; the innermost receives the final values.
    val collector = ActionCollector(this, 23)
    uiState.collect(ResumableLambda(MappingCollector(collector, 4), 21))
}
