/*
 * Picks how a rating UI state is drawn. A contentType of exactly 0 uses showRatingState, and any
 * other value, including negatives, shows ErrorMessage with the same state.
 */
package app.reviews

import androidx.compose.runtime.Composable
import app.ratings.ErrorMessage
import app.util.PlaybackSpeedUtils

class RatingUiStateContent(
    private val uiState: PlaybackSpeedUtils,
    private val validationMode: Int,
    private val contentType: Int
) {
    // contentType selects which composable renders the state
    @Composable
    operator fun invoke() {
        when (contentType) {
            0 -> showRatingState(uiState)
            else -> ErrorMessage(uiState)
        }
    }
}
