/*
 * Turns a rating callback that receives old and new values into a call to one of two rating
 * updaters. It picks the book or narration path from a fixed mode and passes along the list
 * position, view model, tracker and ApiModelMapper.
 */
package app.reviews.ui

import app.api.mapping.ApiModelMapper
import app.analytics.BookListCallbacks
import app.reviews.UserBookViewModel

internal class RatingChangeHandler(
    private val mode: Int,
    private val position: Int,
    private val userRatingViewModel: UserBookViewModel,
    private val tracker: BookListCallbacks,
) : (Int, Int) -> Unit {
    override fun invoke(oldRating: Int, newRating: Int) {
        when (mode) {
            // Only mode 0 takes the book path; every other value, including the 1 that
            // ReviewRatingItem passes, goes to updateNarrationRating.
            0 -> updateBookRating(
                rating = newRating,
                oldRating = oldRating,
                position = position,
                mapper = ApiModelMapper,
                userRatingViewModel = userRatingViewModel,
                tracker = tracker,
            )

            else -> updateNarrationRating(
                rating = newRating,
                oldRating = oldRating,
                position = position,
                mapper = ApiModelMapper,
                userRatingViewModel = userRatingViewModel,
                tracker = tracker,
            )
        }
    }
}
