/*
 * Turns the book and narration swift word keys into translated strings and shows them in
 * SwiftWordsSection. It uses a combined book-and-narration state when showSwiftWords is true and a
 * book-only state otherwise.
 */
package app.reviews.ui

import androidx.compose.runtime.Composable
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.review.SwiftReviewItem
import app.reviews.BookAndNarrationRatingUiState
import app.reviews.BookRatingUiState
import app.reviews.UserBookViewModel

internal class SwiftWordsItem(
    private val userRatingViewModel: UserBookViewModel,
    private val userRating: Book.Rating?,
    private val narrationRating: Book.Rating?,
    private val bookSwiftWords: List<SwiftReviewItem>,
    private val narrationSwiftWords: List<SwiftReviewItem>,
    private val showSwiftWords: Boolean,
) {
    @Composable
    fun Content() {
        val translator = userRatingViewModel.translator
        // Book words are translated in every case, and the mapping runs again on each
        // recomposition because the result is not remembered.
        val personalBookSwiftWords =
            bookSwiftWords.map { item ->
                translator.getTranslationOrReport(item.translationKey)
            }
        if (showSwiftWords) {
            // Narration words are translated only on this branch. With showSwiftWords false, a
            // list of, say, three narration items is never looked up, and narrationRating is
            // dropped.
            val personalNarrationSwiftWords =
                narrationSwiftWords.map { item ->
                    translator.getTranslationOrReport(item.translationKey)
                }
            SwiftWordsSection(
                BookAndNarrationRatingUiState(
                    bookRating = userRating,
                    bookSwiftWords = personalBookSwiftWords,
                    narrationRating = narrationRating,
                    narrationSwiftWords = personalNarrationSwiftWords,
                ),
            )
        } else {
            SwiftWordsSection(
                BookRatingUiState(
                    bookRating = userRating,
                    bookSwiftWords = personalBookSwiftWords,
                ),
            )
        }
    }
}
