/*
 * Loads a book by id and publishes a RateAndReviewState on mutableState, with the saved flag and a
 * flag derived from the rating and narration-rating streams computed before the fetch.
 */
package app.ratereview

import app.logging.Logger2
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.reviews.ReviewFilterDefaults
import app.state.BookFlagsFlow
import com.jalvolin.domainmodels.Book
import dh.s

internal suspend fun RateAndReviewViewModel.loadBook(id: Int) {
    val isBookSaved = userBooksRepository.isBookSaved(id)
    val ratings = userBooksRepository.observeRatings(id)
    val narrationRatings = userBooksRepository.observeNarrationRatings(id)
    val transform = ReviewFilterDefaults(3, 3, null)
    val hasFinished: Boolean = BookFlagsFlow(ratings, narrationRatings, transform, 1).s()
    when (val fetchBook = bookRepository.fetchBook(id)) {
        is FetchFailure -> {
            // A failed fetch still publishes both flags, with book left null.
            mutableState.setValue(RateAndReviewState(book = null, hasUserReview = isBookSaved, hasUserRating = hasFinished))
        }
        is FetchSuccess -> {
            val book = fetchBook.value
            Logger2.instance.log("Book loaded: " + book)
            // The fetched value is cast to Book, so a value of another type throws
            // ClassCastException here.
            mutableState.setValue(RateAndReviewState(book = book as Book, hasUserReview = isBookSaved, hasUserRating = hasFinished))
        }
    }
}
