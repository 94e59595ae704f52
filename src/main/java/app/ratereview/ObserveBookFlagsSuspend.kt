/*
 * Sets hasRequestedReview from the bookId's rating and narration-rating streams, combined through
 * BookFlagsFlow and DerivedFlow; checkBrareTo and promptBrareTo skip their writes once it is true.
 */
package app.ratereview

import app.flow.DerivedFlow
import app.reviews.ReviewFilterDefaults
import app.savedstate.requireValue
import app.state.BookFlagsFlow
import dh.u

internal suspend fun RateAndReviewViewModel.checkHasRequestedReview() {
    // requireValue is used twice for the same key, so both streams follow one book.
    val id: Int = savedStateHandle.requireValue("bookId")
    val ratings = (userBooksRepository).observeRatings(id)
    val id2: Int = savedStateHandle.requireValue("bookId")
    val narrationRatings = (userBooksRepository).observeNarrationRatings(id2)
    val transform = ReviewFilterDefaults(3, 2, null)
    val bookFlagsFlow = BookFlagsFlow(ratings, narrationRatings, transform, 1)
    val derivedFlow = DerivedFlow(bookFlagsFlow, 5)
    // Only an exact true sets the flag; false or null leave it false.
    this.hasRequestedReview = derivedFlow.u() == true
}
