/*
 * Shows a book's ratings and reviews in Compose, inside a fragment whose arguments come from
 * BookRatingsActivity. onViewCreated starts loading the user's review and upvotes. Content wires
 * three view models into BookRatingsScreen. Two are fragment-scoped: one for the user's star
 * ratings and one for the user's own review. The activity-scoped one holds the review list, the
 * upvotes and the draft text. One click listener handles report, remove and upvote for every
 * review item. handleBack reads the draft flag to decide whether leaving needs confirmation.
 */
package com.jalvolin.android.rating

import com.jalvolin.tracking.Tracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui.common.UiHelpers
import com.jalvolin.android.rating.BookRatingsActivity.Companion.ARG_BOOK_ID
import com.jalvolin.android.rating.BookRatingsActivity.Companion.ARG_BOOK_RATING
import com.jalvolin.android.rating.BookRatingsActivity.Companion.ARG_HAS_AUDIO_BOOK
import com.jalvolin.android.rating.BookRatingsActivity.Companion.ARG_NARRATION_RATING
import com.jalvolin.android.rating.report.ReviewReportReasonDialog
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.compose_ui.screens.ReviewItemClickListener
import com.jalvolin.compose_ui.screens.ReviewItemClickListener.ReviewClickAction
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import javax.inject.Inject

/**
 * The ratings and reviews of one book: the user's own ratings, the user's review (or the form to
 * write one), the average ratings and the book's reviews.
 */
@dagger.hilt.android.AndroidEntryPoint
class BookRatingsFragment : Hilt_BookRatingsFragment() {

    @Inject lateinit var tracker: Tracker

    /**
     * A getter, so each read goes back to the arguments. requireArguments throws if the fragment
     * has none, and a missing id reads as 0.
     */
    val bookId get() = requireArguments().getInt(ARG_BOOK_ID)

    /** Activity-scoped, so the typed review text outlives a recreated fragment view. */
    val reviewsViewModel by activityViewModels<ReviewsViewModel>()

    /**
     * Holds the user's book and narration ratings, which the rating section in Content reads and
     * changes.
     */
    val userRatingViewModel by viewModels<UserRatingViewModel>()

    /**
     * Loads, creates and deletes the user's own review.
     */
    val userReviewsViewModel by viewModels<UserReviewsViewModel>()

    /**
     * One instance is shared by the review section and the screen, so every review row reacts the
     * same way.
     */
    private val reviewItemClickListener =
        object : ReviewItemClickListener {
            override fun onClick(action: ReviewClickAction, review: Review) {
                when (action) {
                    // Tapping the row itself does nothing.
                    ReviewClickAction.Item -> Unit
                    ReviewClickAction.Report ->
                        ReviewReportReasonDialog()
                            .apply { arguments = bundleOf("reviewId" to review.id) }
                            .show(childFragmentManager, REPORT_REVIEW_TAG)
                    // Asks for confirmation before the user's own review is removed.
                    ReviewClickAction.Remove ->
                        UiHelpers.showJalvoLinDialog(
                            requireActivity(),
                            JalvoLinDialogType.RemoveReview {
                                userReviewsViewModel.deleteReview(review.bookId, review.id)
                            },
                        )
                    is ReviewClickAction.Upvote -> reviewsViewModel.handleUpvoteClicked(review)
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { AndroidTheme { this@BookRatingsFragment.Content() } }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls run for each new view, and the IfNeeded methods decide whether anything is
        // fetched again.
        userReviewsViewModel.loadUserReviewIfNeeded(bookId)
        reviewsViewModel.loadMyUpvotesIfNeeded(bookId)
    }

    @Composable
    fun Content() {
        val arguments = requireArguments()
        val id = bookId
        val hasAudioBook = arguments.getBoolean(ARG_HAS_AUDIO_BOOK)
        val bookRating = arguments.getParcelable<Book.Rating>(ARG_BOOK_RATING)
        // A book without an audiobook has no narration to rate or average.
        val ratingUiState =
            if (hasAudioBook) {
                // Only this branch reads the narration rating from the arguments, and it may be
                // null.
                RatingUiState.BookAndNarrationRatingUiState(bookRating, arguments.getParcelable(ARG_NARRATION_RATING))
            } else {
                RatingUiState.BookRatingUiState(bookRating)
            }
        BookRatingsScreen(
            focusUserReview = reviewsViewModel.focusUserReview,
            viewModel = reviewsViewModel,
            ratingItem = {
                val ratingsState = remember(id) { userRatingViewModel.getRatingState(id) }.collectAsState()
                BookAndNarrationRatingSection(
                    showNarrationRating = hasAudioBook,
                    onBookRatingChange = { userRatingViewModel.handleAddBookRating(it, id) },
                    onNarrationRatingChange = { userRatingViewModel.handleAddNarrationRating(it, id) },
                    ratingsState = ratingsState,
                )
            },
            reviewItem = {
                UserReviewSection(
                    userReviewViewModel = userReviewsViewModel,
                    reviewsViewModel = reviewsViewModel,
                    bookId = id,
                    reviewItemClickListener = reviewItemClickListener,
                    shouldShowTopSeparator = true,
                    shouldShowBottomSeparator = true,
                    createReviewClick = { reviewText, state ->
                        userReviewsViewModel.createReview(state, reviewText)
                        // The sent text no longer counts as unsaved.
                        reviewsViewModel.hasReviewText = false
                        reviewsViewModel.textFieldValue = TextFieldValue()
                    },
                )
            },
            averageRatingItem = { AverageRatingsSection(ratingUiState) },
            reviewItemClickListener = reviewItemClickListener,
            onRetryClicked = { it.retry() },
        )
    }

    /**
     * Asks before leaving with an unsent review, otherwise finishes the activity.
     */
    fun handleBack() {
        // Only a draft flagged in the activity-scoped view model triggers the dialog. Confirming
        // in the dialog finishes the activity.
        if (reviewsViewModel.hasReviewText) {
            UiHelpers.showJalvoLinDialog(
                requireActivity(),
                JalvoLinDialogType.LeaveReview {
                    requireActivity().finish()
                },
            )
        } else {
            requireActivity().finish()
        }
    }

    companion object {
        const val TAG = "BookRatingsFragmentFragment"

        private const val REPORT_REVIEW_TAG = "report_review"
    }

}
