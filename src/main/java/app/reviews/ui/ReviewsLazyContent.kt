/*
 * Builds the rows of the reviews list inside a LazyListScope. Three header rows (rating, review
 * prompt and swift words) are always added first, and the paging refresh state then picks what
 * follows them. When refresh has neither failed nor is loading, the append state may add one
 * trailing row. Constructor values are only forwarded to the row builders.
 */
package app.reviews.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.review.SwiftReviewItem
import review.ReviewItemClickListener
import review.ReviewItemConfig
import app.analytics.BookListCallbacks
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import app.reviews.UserBookViewModel

class ReviewsLazyContent(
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
) : (LazyListScope) -> Unit {

    /**
     * This object is itself the LazyColumn content lambda, so this runs whenever the list content
     * is rebuilt, and the order of the calls here is the order of the rows on screen.
     */
    override operator fun invoke(scope: LazyListScope) = with(scope) {
        item { ReviewRatingItem(userRatingViewModel, showRatings, position, tracker).Content() }
        item {
            ReviewPromptItem(
                userReviewViewModel,
                reviewsViewModel,
                position,
                userReviewItemClickListener,
                onCreateReviewClicked
            ).Content()
        }
        item {
            SwiftWordsItem(
                userRatingViewModel,
                userRating,
                narrationRating,
                bookSwiftWords,
                narrationSwiftWords,
                showRatings
            ).Content()
        }

        // The refresh state decides between the retry item, the loading item and the review list.
        when (reviews.loadState.refresh) {
            is LoadState.Error -> item {
                // On a refresh error only the retry row follows the headers, and no review rows
                // are shown.
                LazyItemContent(
                    onRetryClicked,
                    reviews
                ).Content()
            }

            LoadState.Loading -> item {
                // While the first page loads, an EmptyView row stands in for the list.
                EmptyView()
            }

            else -> {
                // The label appears only when at least one review is loaded, so an empty result
                // shows just the three header rows.
                if (reviews.itemCount > 0) {
                    item {
                        ReviewsLabel()
                    }
                }
                // Passing null as the key leaves the review rows with position-based keys;
                // ComposableScreenLambda draws each review.
                items(
                    reviews,
                    null,
                    ComposableScreenLambda(
                        reviewsViewModel,
                        reviewItemConfig,
                        reviewItemClickListener
                    )
                )

                // The retry action is built even when the append state needs no retry row.
                val onRetryClick =
                    RetryClickAction(onRetryClicked, reviews)

                // The append state adds a trailing item while more reviews load or after loading them failed.
                when (reviews.loadState.append) {
                    is LoadState.Loading -> item {
                        // A trailing EmptyView row marks that the next page is still loading.
                        EmptyView()
                    }

                    is LoadState.Error -> item {
                        LazyItemRetryContent(onRetryClick).Content()
                    }

                    else -> Unit
                }
            }
        }
    }
}
