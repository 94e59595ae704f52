package com.jalvolin.android.rating

import com.jalvolin.tracking.Tracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import callbacks.ComposeCallbacks
import com.jalvolin.android.rating.BookRatingsActivity.Companion.ARG_BOOK_ID
import com.jalvolin.common.ui.JalvoLinDialogType
import databinding.BookRatingLayoutBinding
import dialogs.showDialog
import extensions.collectEventsOnLifecycleStarted
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ratingflow.RatingNavigationViewModel
import ratingflow.RatingViewModel
import app.reviews.ReviewViewModel
import screens.RatingsContent
import state.ScreenState
import theme.BookBeatTheme

@dagger.hilt.android.AndroidEntryPoint
class BookRatingsFragment : Hilt_BookRatingsFragment() {

    @Inject lateinit var tracker: Tracker

    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared so the fragment holds no
     * views after its view is destroyed.
     */
    var binding: BookRatingLayoutBinding? = null

    /**
     * Re-read on every access. requireArguments throws if the fragment was created without
     * arguments.
     */
    val bookId get() = requireArguments().getInt(ARG_BOOK_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BookRatingLayoutBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe to unwrap here because onViewCreated runs after onCreateView has set binding.
        val currentBinding = binding!!
        currentBinding.composeView.setContent { composeCallbacks.Content() }
        // With reviews disabled, only the Compose content is set and no data is loaded.
        if (ratingViewModel.featureFlags.isReviewsEnabled) {
            collectEventsOnLifecycleStarted {
                ratingViewModel.events.collect()
            }
            collectEventsOnLifecycleStarted {
                navigationViewModel.events.collect()
            }
            val viewModel = ratingViewModel
            val id = bookId
            // Launched in the activity-scoped view model's scope, so the load outlives a recreated
            // fragment view. The job is kept in loadJob.
            viewModel.loadJob = viewModel.viewModelScope.launch {
                viewModel.loadRatings(id)
            }
            navigationViewModel.load(bookId)
        }
    }

    /**
     * Activity-scoped. ratingScreenViewModel requests the same type from the same owner, so both
     * refer to one instance.
     */
    val ratingViewModel by activityViewModels<RatingViewModel>()

    /**
     * Fragment-scoped, unlike ratingViewModel.
     */
    val reviewViewModel by viewModels<ReviewViewModel>()

    val navigationViewModel by viewModels<RatingNavigationViewModel>()

    val ratingScreenViewModel by activityViewModels<RatingViewModel>()

    val composeCallbacks = ComposeCallbacks(this)

    @Composable
    fun ThemedContent(content: RatingsContent) {
        BookBeatTheme {
            content.Show()
        }
    }

    @Composable
    fun ThemedLayout(
        state: ScreenState,
        header: @Composable () -> Unit,
        body: @Composable () -> Unit,
        showHeader: Boolean,
    ) {
        BookBeatTheme {
            state.Frame(showHeader, header, body)
        }
    }

    /**
     * Asks before leaving with an unsaved review, otherwise finishes the activity.
     */
    fun handleBack() {
        if (ratingViewModel.hasUnsavedReview) {
            requireActivity().showDialog(
                JalvoLinDialogType.LeaveReview {
                    requireActivity().finish()
                },
            )
        } else {
            requireActivity().finish()
        }
    }

    companion object {
        /**
         * BookRatingsActivity looks up the fragment by this tag both to skip re-adding it and to
         * route back presses.
         */
        const val TAG = "BookRatingsFragmentFragment"
    }

}
