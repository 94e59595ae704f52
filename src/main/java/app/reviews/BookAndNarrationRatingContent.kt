/*
 * Wraps the book and narration rating controls as a composable that callers invoke like a
 * function. Invoking it passes the stored visibility flag, both change callbacks, the ratings
 * state and the two current ratings straight to RatingControls. It holds no state of its own.
 */
package app.reviews

import V.Q0_2
import androidx.compose.runtime.Composable
import app.reviews.ui.RatingControls

class BookAndNarrationRatingContent(
    private val showNarration: Boolean,
    private val onBookRatingChange: (Int, Int) -> Unit,
    private val onNarrationRatingChange: (Int, Int) -> Unit,
    private val ratingsState: Q0_2,
    private val bookRating: Int,
    private val narrationRating: Int,
    private val validationMode: Int,
    private val updateFlags: Int
) {
    @Composable
    operator fun invoke() {
        RatingControls(
            showNarration = showNarration,
            onBookRatingChange = onBookRatingChange,
            onNarrationRatingChange = onNarrationRatingChange,
            ratingsState = ratingsState,
            bookRating = bookRating,
            narrationRating = narrationRating
        )
    }
}
