/*
 * Hosts a Compose section for the user's own review of one book, reading the book id and the two
 * separator flags from the fragment arguments. A fragment-scoped view model handles loading,
 * creating and deleting that review. An activity-scoped view model holds the upvotes and the
 * review text input. The click listener sends Remove through a confirmation dialog before deleting
 * and logging an analytics event, and passes Upvote to the shared model. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.jalvolin.android.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jalvolin.android.databinding.FragmentUserReviewBinding
import app.ui.common.UiHelpers
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.compose_ui.screens.ReviewItemClickListener
import com.jalvolin.compose_ui.screens.ReviewItemClickListener.ReviewClickAction
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.Review
import com.jalvolin.tracking.Tracker
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UserReviewFragment : Hilt_UserReviewFragment() {

    @Inject lateinit var tracker: Tracker

    private val userReviewViewModel: UserReviewsViewModel by viewModels()
    /**
     * Scoped to the activity, so its upvote state and text-field contents are shared with other
     * fragments in the same activity and outlive this fragment's view.
     */
    private val reviewsViewModel: ReviewsViewModel by activityViewModels()

    private var _binding: FragmentUserReviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = _binding!!

    private val reviewItemClickListener =
        object : ReviewItemClickListener {
            // Only Remove and Upvote do anything; Item and Report clicks are ignored.
            override fun onClick(clickAction: ReviewClickAction, review: Review) {
                when (clickAction) {
                    ReviewClickAction.Item -> Unit
                    ReviewClickAction.Remove -> {
                        // Ask for confirmation before the review is deleted
                        UiHelpers.showJalvoLinDialog(
                            requireActivity(),
                            JalvoLinDialogType.RemoveReview {
                                // Runs only after the user confirms the dialog; the delete needs
                                // both the book id and the review id, and the event is logged
                                // after the delete is requested.
                                userReviewViewModel.deleteReview(review.bookId, review.id)

                                tracker.trackEvent(
                                    JalvoLinAnalyticsEvent("delete_review", linkedMapOf<String, Any>("schema_version" to 1)),
                                )
                            }
                        )
                    }
                    is ReviewClickAction.Upvote -> {
                        // Goes to the activity-scoped model so upvote state stays consistent with
                        // other screens showing the same reviews.
                        reviewsViewModel.handleUpvoteClicked(review)
                    }
                    ReviewClickAction.Report -> Unit
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentUserReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it holding references
        // to destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when "arg_book_id" was never set.
        val bookId = requireArguments().getInt("arg_book_id")
        val shouldShowBottomSeparator =
            requireArguments().getBoolean("arg_display_bottom_separator", false)
        val shouldShowTopSeparator = requireArguments().getBoolean("arg_display_top_separator", false)

        binding.composeViewUserReview.setContent {
            AndroidTheme {
                UserReviewSection(
                    userReviewViewModel = userReviewViewModel,
                    reviewsViewModel = reviewsViewModel,
                    bookId = bookId,
                    reviewItemClickListener = reviewItemClickListener,
                    shouldShowTopSeparator = shouldShowTopSeparator,
                    shouldShowBottomSeparator = shouldShowBottomSeparator,
                    createReviewClick = { reviewText: String, reviewState: ReviewUiState.CreateReview ->
                        userReviewViewModel.createReview(reviewState, reviewText)
                        // Clear the review input once it has been sent
                        reviewsViewModel.hasReviewText = false
                        reviewsViewModel.textFieldValue = TextFieldValue()
                    },
                )
            }
        }

        // Runs on every view creation, including when the view is rebuilt after returning from the
        // back stack.
        userReviewViewModel.loadUserReviewIfNeeded(bookId)
        reviewsViewModel.loadMyUpvotesIfNeeded(bookId)
    }
}
