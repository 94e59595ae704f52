/*
 * Composable entry point whose three untyped constructor slots are reinterpreted by whichever
 * branch it takes, so each caller must pass values that match its screen id or the casts throw
 * ClassCastException. Screens 0 and 1 read view models, the tracker and the book id from the
 * rate-and-review fragment. They hand the renderers callback objects (RateReviewLambda,
 * RateAndReviewCallback, RemoveReviewReference, NavigationClickAction) that route clicks back to
 * that fragment and its NavController. The remaining branch renders one lazy-list item, taking the
 * item scope and review from invoke's two arguments and joining the review with its live upvote
 * state.
 */
package app.ratereview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.drabetro.RateReviewLambda
import app.bookmarks2.NavigationClickAction
import app.player.header.PlayerHeaderClickAction
import app.player.secondaryTextColor
import app.review.ui.ReviewUiUtils
import app.reviews.ReviewsCallbacks
import app.reviews.ReviewsViewModel
import app.theme.AppTheme
import app.util.AppUtils
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.hasAudioBook
import review.ReviewItemClickListener
import review.ReviewItemConfig
import review.ReviewUpvoteState

/**
 * Screen content selected by [screenId]: 0 is the rating sheet, 1 the user's reviews,
 * any other value a single review list item.
 */
class ComposableScreenLambda(
    private val sourceContext: Any?,
    private val bookOrReview: Any?,
    private val navController: Any?,
    private val screenId: Int,
) {
    /**
     * Builds screen 1: the route string goes into the bookOrReview slot, which that branch later
     * casts to String and passes to RateReviewLambda.
     */
    constructor(
        fragment: RateAndReviewBottomSheetFragment,
        navController: NavController,
        route: String,
    ) : this(fragment, route, navController, 1)

    /**
     * p1 and p2 are read only by the list-item branch; screens 0 and 1 ignore them.
     */
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        when (screenId) {
            0 -> {
                // The paged reviews flow is collected as Compose state so the sheet recomposes
                // when it emits; RateReviewLambda receives this State object itself.
                val pagableFlow = (sourceContext as RateAndReviewBottomSheetFragment).cancelReviewViewModel.pagedReviews(RateAndReviewBottomSheetFragment.getBookId(sourceContext))
                val pagableState = pagableFlow.collectAsState()
                val bookId = RateAndReviewBottomSheetFragment.getBookId(sourceContext)
                val book = bookOrReview as Book?
                val coverUrl = book?.coverUrl ?: ""
                // Narration review is shown only when a book is present, it has an audiobook, and
                // the fragment arguments hold the flag as true; missing arguments or a missing
                // flag give false.
                val showNarration = book != null && hasAudioBook(book) &&
                        sourceContext.arguments?.getBoolean("extras.book.shouldShowNarrationRating") == true
                // RateAndReviewCallback ids 0 and 1 choose which coroutine it launches on the
                // review flow view model's scope.
                ReviewUiUtils.renderReviewSheetWithState(
                    bookId = bookId,
                    coverUrl = coverUrl,
                    tracker = sourceContext.tracker,
                    onReviewClickListener = RateReviewLambda(
                        pagableState,
                        sourceContext,
                        navController as NavController,
                        2,
                    ),
                    showNarrationReview = showNarration,
                    nextBook = sourceContext.nextBookViewModel.value,
                    navigationClickListener = PlayerHeaderClickAction(11, book, sourceContext),
                    swiftReviewConfirmationClicker = RateAndReviewCallback(
                        fragment = sourceContext, actionId = 0
                    ),
                    showRemoveReviewConfirmationDialogClicker = RateAndReviewCallback(
                        fragment = sourceContext, actionId = 1
                    )
                )
            }
            // RemoveReviewReference is built with arity 2 and the fragment as receiver; invoking
            // it shows a remove-review dialog rather than removing directly.
            1 -> AppUtils.showUserReviews(
                bookId = RateAndReviewBottomSheetFragment.getBookId(sourceContext as RateAndReviewBottomSheetFragment),
                tracker = sourceContext.tracker,
                onReviewClickListener = RateReviewLambda(
                    sourceContext,
                    navController as NavController,
                    bookOrReview as String,
                    3,
                ),
                onNavigationClickListener = NavigationClickAction(navController, 13),
                showRemoveConfirmationDialogClicker = RemoveReviewReference(
                    2,
                    0,
                    RateAndReviewBottomSheetFragment::class.java,
                    sourceContext,
                    "showRemoveReviewConfirmationDialog",
                    "showRemoveReviewConfirmationDialog(ILjava/lang/String;)V",
                ),
                reviewViewModel = sourceContext.cancelReviewViewModel,
                reviewOptionsViewModel = sourceContext.optionsViewModel,
            )
            else -> {
                val itemScope = p1 as LazyItemScope
                val review = p2 as Review?
                if (review != null) {
                    // With an initial value of null, the first composition renders with no upvote
                    // state until the flow emits.
                    val upvotesState = (sourceContext as ReviewsViewModel).upvotesOf(review)
                            .collectAsState(initial = null)
                    val customModifier = with(itemScope) { Modifier.padding(horizontal = 16.dp).a() }
                    val valueState = upvotesState.value as ReviewUpvoteState?
                    val reviewItemConfig = bookOrReview as ReviewItemConfig
                    // The copy replaces only upvoteState, so the config held in bookOrReview is
                    // left unchanged for other items.
                    val finalConfig = reviewItemConfig.copy(upvoteState = valueState)
                    val secondaryTextColor = secondaryTextColor(AppTheme.currentColorScheme())
                    val onReviewClickListener = ReviewsCallbacks(sourceContext, 2)
                    ReviewUiUtils.renderReviewItem(
                        customModifier = customModifier,
                        secondaryTextColor = secondaryTextColor,
                        review = review,
                        config = finalConfig,
                        itemClickListener = navController as ReviewItemClickListener,
                        onReviewClickListener = onReviewClickListener,
                    )
                    // The 8dp spacer follows each rendered review; a null review emits neither an
                    // item nor a spacer.
                    ReviewUiUtils.horizontalSpacer(sizeInDp = 8)
                }
            }
        }
    }
}
