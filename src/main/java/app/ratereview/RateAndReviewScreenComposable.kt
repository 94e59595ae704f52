/*
 * Composable route content that gathers a book's ratings and swift words and renders
 * ReviewsSection with the fragment's view models and tracker.
 */
package app.ratereview

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.reviews.ui.ReviewsSection
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAudioBook

class RateAndReviewScreenComposable(
    private val fragment: RateAndReviewBottomSheetFragment,
    private val book: Book?,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val bookId = RateAndReviewBottomSheetFragment.getBookId(fragment)
        // The rating comes from the book when one is set, otherwise from the fragment's book
        // extras, and is null if both are absent.
        val bookRating = book?.bookRating ?: RateAndReviewBottomSheetFragment.getBookExtras(
            fragment
        )?.bookRating
        val narratingBookRating =
            book?.narratingRating ?: RateAndReviewBottomSheetFragment.getBookExtras(
                fragment
            )?.narrationRating
        // Swift words have no extras fallback; without a book they are empty lists.
        val swiftWords = book?.swiftWords ?: emptyList()
        val narratingSwiftWords = book?.narratingSwiftWords ?: emptyList()
        // Audiobook availability follows the same book-then-extras order and defaults to false
        // when neither is available.
        val hasAudioBook =
            book?.let { hasAudioBook(it) } ?: RateAndReviewBottomSheetFragment.getBookExtras(
                fragment
            )?.hasAudioBook ?: false
        // The ReviewNavigationAction built here uses action type 2, which opens the swift review
        // screen when invoked.
        ReviewsSection(
            bookId,
            bookRating,
            narratingBookRating,
            swiftWords,
            narratingSwiftWords,
            hasAudioBook,
            fragment.optionsViewModel,
            fragment.cancelReviewViewModel,
            fragment.tracker,
            ReviewNavigationAction(navController, fragment, 2),
            fragment.nextBookViewModel.value,
        )
    }
}
