/*
 * Lays out the body of the reviews screen: a padded Box with a background color holds a full-size
 * LazyColumn whose rows come from ReviewsLazyContent. Every constructor value except lazyListState
 * is forwarded unchanged into that content object. This class only adds the container and the
 * scroll state.
 */
package app.reviews.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.paging.compose.LazyPagingItems
import app.theme.currentColorScheme
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.review.SwiftReviewItem
import review.ReviewItemClickListener
import review.ReviewItemConfig
import app.analytics.BookListCallbacks
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import app.reviews.UserBookViewModel

/**
 * Scroll position lives in lazyListState, which the caller supplies; the LazyColumn reads and
 * updates that same object.
 */
class ReviewsScreenContent(
    private val lazyListState: LazyListState,
    private val reviews: LazyPagingItems<Review>,
    private val userRatingViewModel: UserBookViewModel,
    private val showRatings: Boolean,
    private val position: Int,
    private val tracker: BookListCallbacks,
    private val userReviewViewModel: ReviewViewModel,
    private val reviewsViewModel: ReviewsViewModel,
    private val userReviewItemClickListener: ReviewItemClickListener,
    private val onCreateReviewClicked: () -> Unit,
    private val userRating: Book.Rating?,
    private val narrationRating: Book.Rating?,
    private val bookSwiftWords: List<SwiftReviewItem>,
    private val narrationSwiftWords: List<SwiftReviewItem>,
    private val onRetryClicked: (Int) -> Unit,
    private val reviewItemConfig: ReviewItemConfig,
    private val reviewItemClickListener: ReviewItemClickListener,
) {

    /**
     * Takes padding values from the caller and applies them around the whole list.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Padding comes before background in the modifier chain, so the color fills only the inset
        // area and the padded margin stays uncolored.
        Box(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .background(
                    currentColorScheme().background,
                    shape = RectangleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // A new ReviewsLazyContent is built on each recomposition of this function. The
            // LazyColumn calls it to produce the header, status and review rows in the order that
            // object adds them.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = lazyListState,
                content = ReviewsLazyContent(
                    reviews = reviews,
                    userRatingViewModel = userRatingViewModel,
                    showRatings = showRatings,
                    position = position,
                    tracker = tracker,
                    userReviewViewModel = userReviewViewModel,
                    reviewsViewModel = reviewsViewModel,
                    userReviewItemClickListener = userReviewItemClickListener,
                    onCreateReviewClicked = onCreateReviewClicked,
                    userRating = userRating,
                    narrationRating = narrationRating,
                    bookSwiftWords = bookSwiftWords,
                    narrationSwiftWords = narrationSwiftWords,
                    onRetryClicked = onRetryClicked,
                    reviewItemConfig = reviewItemConfig,
                    reviewItemClickListener = reviewItemClickListener
                )
            )
        }
    }
}
