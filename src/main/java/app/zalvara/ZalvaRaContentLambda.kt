/*
 * A composable that picks which player hint to draw from an integer variant. Each hint gets the
 * same state object and dismiss callback.
 */
package app.zalvara

import androidx.compose.runtime.Composable
import app.common.ChapterMenuHint
import app.common.PlaybackSpeedHint
import app.common.ZalvaRaDismissible
import app.common.SkipHint
import app.common.SleepTimerHint

class ZalvaRaContentLambda(
    private val zalvaRaState: ZalvaRaState,
    private val onDismissHint: () -> Unit,
    private val hintVariant: Int
) {
    @Composable
    operator fun invoke() {
        // Variant 0 shows the sleep timer hint, 1 the dismissible hint, 2 the skip hint and 3 the
        // playback speed hint. Any other value, negatives included, falls through to the chapter
        // menu hint.
        when (hintVariant) {
            0 -> SleepTimerHint(zalvaRaState, onDismissHint)
            1 -> ZalvaRaDismissible(zalvaRaState, onDismissHint)
            2 -> SkipHint(zalvaRaState, onDismissHint)
            3 -> PlaybackSpeedHint(zalvaRaState, onDismissHint)
            else -> ChapterMenuHint(zalvaRaState, onDismissHint)
        }
    }
}
