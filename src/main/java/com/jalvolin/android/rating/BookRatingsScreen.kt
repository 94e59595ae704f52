/*
 * Builds a book's ratings screen in Compose, choosing between a header-only list and a paged
 * reviews list based on a feature toggle read from the view model. Both lists show the
 * caller-supplied rating, review and average-rating slots as their first three rows. The reviews
 * list then adds paged reviews, a loading spinner or an error row with retry, depending on the
 * paging refresh and append load states. Emissions on a shared flow scroll the reviews list to the
 * review slot. Error and loading rows share a padded, centered box wrapper.
 */
package com.jalvolin.android.rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.screens.ReviewItem
import com.jalvolin.compose_ui.screens.ReviewItemClickListener
import com.jalvolin.compose_ui.screens.ReviewItemConfig
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.domainmodels.Review

import kotlinx.coroutines.flow.SharedFlow

@Composable
fun BookRatingsScreen(
    focusUserReview: SharedFlow<Unit>,
    viewModel: ReviewsViewModel,
    ratingItem: @Composable () -> Unit,
    reviewItem: @Composable () -> Unit,
    averageRatingItem: @Composable () -> Unit,
    reviewItemClickListener: ReviewItemClickListener,
    onRetryClicked: (LazyPagingItems<Review>) -> Unit,
) {
    // The toggle is read during composition, so which screen appears follows its value at each
    // recomposition.
    when (viewModel.featureToggles.isReviewsEnabled()) {
        true -> {
            // Reporting is enabled only when a current profile exists and is active; a missing
            // profile gives false.
            val isReportEnabled =
                viewModel.reviewsRepository.profileStorage.getCurrentProfile()?.isActive ?: false
            ReviewsScreen(
                focusUserReview = focusUserReview,
                reviewItemClickListener = reviewItemClickListener,
                reviewsViewModel = viewModel,
                reviewItemConfig = ReviewItemConfig(isReportEnabled),
                onRetryClicked = onRetryClicked,
                ratingItem = ratingItem,
                reviewItem = reviewItem,
                averageRatingItem = averageRatingItem
            )
        }
        false -> {
            NoReviewsScreen(
                ratingItem = ratingItem,
                reviewItem = reviewItem,
                averageRatingItem = averageRatingItem
            )
        }
    }
}

@Composable
fun BoxWrapper(content: @Composable () -> Unit) {
    // Padding comes before fillMaxWidth, so the margin surrounds the box and the box takes the
    // remaining width, centering whatever content it gets.
    Box(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.default_margin_medium))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
fun NoReviewsScreen(
    ratingItem: @Composable () -> Unit,
    reviewItem: @Composable () -> Unit,
    averageRatingItem: @Composable () -> Unit,
) {
    // This list keeps its own state and collects no focus requests, so focus emissions never
    // scroll it.
    val lazyColumnState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.default_margin_medium)),
        state = lazyColumnState,
    ) {
        item {
            ratingItem()
        }
        item {
            reviewItem()
        }
        item {
            averageRatingItem()
        }
    }
}

@Composable
fun ReviewsScreen(
    focusUserReview: SharedFlow<Unit>,
    reviewItemClickListener: ReviewItemClickListener,
    reviewsViewModel: ReviewsViewModel,
    reviewItemConfig: ReviewItemConfig,
    onRetryClicked: (LazyPagingItems<Review>) -> Unit,
    ratingItem: @Composable () -> Unit,
    reviewItem: @Composable () -> Unit,
    averageRatingItem: @Composable () -> Unit,
) {
    val lazyColumnState = rememberLazyListState()
    // Wrapping the flow as lazy paging items gives the load states and indexed access used below.
    val pagedReviews = reviewsViewModel
        .reviewsFlow.collectAsLazyPagingItems()

    // Scroll to the review item whenever focus on the user's review is requested
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collection starts once and runs until this composable leaves
        // composition, so each emission scrolls again.
        focusUserReview.collect {
            // Index 1 is the reviewItem slot, because ratingItem is index 0 and averageRatingItem
            // is index 2.
            lazyColumnState.scrollToItem(1)
        }
    }

    LazyColumn(
        state = lazyColumnState,
        contentPadding = PaddingValues(dimensionResource(R.dimen.default_margin_medium)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.default_margin_small)
        ),
    ) {
        item {
            ratingItem()
        }
        item {
            reviewItem()
        }
        item {
            averageRatingItem()
        }

        // Only the refresh state decides the body. While it is Error or Loading, the list holds
        // the three slot rows plus one status row and no reviews.
        when (val refresh = pagedReviews.loadState.refresh) {
            is LoadState.Error -> {
                item {
                    // Retry hands the whole paging items object to the caller, which decides how
                    // to reload.
                    BindErrorState { onRetryClicked(pagedReviews) }
                }
            }
            LoadState.Loading -> {
                item {
                    BindLoadingState()
                }
            }
            is LoadState.NotLoading -> {
                // Reading pagedReviews[index] lets Paging load further pages as the list nears its
                // end. A null entry (placeholder) renders nothing for that row.
                items(pagedReviews.itemCount) { index ->
                    pagedReviews[index]?.let { review ->
                        val upvoteUiState = reviewsViewModel.upvoteUiState(review)
                            .collectAsState(initial = null)
                        // The config copies every field of the screen-level config and adds this
                        // review's upvote state, which stays null until the view model's flow
                        // emits.
                        ReviewItem(
                            review = review,
                            config = ReviewItemConfig(
                                isReportEnabled = reviewItemConfig.isReportEnabled,
                                isItemClickable = reviewItemConfig.isItemClickable,
                                showRemoveButton = reviewItemConfig.showRemoveButton,
                                profileIconRes = reviewItemConfig.profileIconRes,
                                reviewUpvoteState = upvoteUiState.value
                            ),
                            clickListener = reviewItemClickListener
                        )
                    }
                }
                // The append state is consulted only after refresh has finished without error, so
                // at most one trailing status row follows the reviews.
                val append = pagedReviews.loadState.append
                when(append) {
                    is LoadState.Error -> item {
                        // An append failure reuses the same retry path as a refresh failure.
                        BindErrorState { onRetryClicked(pagedReviews) }
                    }
                    LoadState.Loading -> {
                        item {
                            BindLoadingState()
                        }
                    }
                    is LoadState.NotLoading -> {}
                }
            }
        }
    }
}

@Composable
private fun BindErrorState(onRetryClicked: () -> Unit) {
    BoxWrapper {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.failed_to_show_reviews),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
            // A medium-margin gap separates the error message from the retry button.
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
            MediumButton(
                title = stringResource(R.string.general_try_again),
                type = MediumButtonType.Bordered,
                onClick = { onRetryClicked() },
            )
        }
    }
}

@Composable
internal fun BindLoadingState() {
    BoxWrapper {
        // An indeterminate spinner, centered by the wrapper, stands in for both refresh and append
        // loading.
        CircularProgressIndicator()
    }
}
