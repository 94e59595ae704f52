/*
 * Shows what follows a finished book: a loader until the book is loaded, then a rating layout with
 * cover, share action and a button for finding the next book. The book comes from the
 * activity-scoped FinishAndRateBookViewModel through bookResult and bookLiveData. Its finishState
 * decides whether rating and review child fragments are embedded or the next-content list is shown
 * at once. The find-next button posts an Event to the fragment-scoped navigation view model, and
 * its observer tracks the click, switches finishState and swaps the layout for the dynamic content
 * list.
 */
package com.jalvolin.android.brareto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import app.ui.common.UiHelpers
import app.ui.common3.shareText
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentBrareToBinding
import com.jalvolin.android.rating.RateBookNarratorFragment
import com.jalvolin.android.rating.ReviewsViewModel
import com.jalvolin.android.rating.UserReviewFragment
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.live_data.EventObserver
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import com.jalvolin.dynamiccontent.ui.DynamicContentListScreen
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.loadImage
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.visible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.LinkedHashMap
import javax.inject.Inject

@AndroidEntryPoint
class BrareToFragment : Hilt_BrareToFragment() {

    /**
     * Backing field for the binding, non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentBrareToBinding? = null

    @Inject
    lateinit var tracker: Tracker

    /**
     * Throws if read outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding: FragmentBrareToBinding
        get() = _binding!!

    /**
     * Shared with the host activity, so a finishState set here outlives this fragment's view and
     * decides the branch taken when the book is observed again.
     */
    private val viewModel by activityViewModels<FinishAndRateBookViewModel>()
    /**
     * Scoped to this fragment and used only to carry the find-next click from the Compose button
     * to the observer below.
     */
    private val navigationViewModel by viewModels<BrareToBottomSheetViewModel>()
    private val reviewsViewModel by activityViewModels<ReviewsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBrareToBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt yields 0 when the argument is absent, and that value is passed on unchanged.
        val bookId = requireArguments().getInt("bookId")

        viewModel.loadBook(bookId)

        // Stays visible until bookResult emits a non-null value.
        binding.brareToLoader.visible()

        viewModel.bookResult.observeNonNull(viewLifecycleOwner) {
            binding.brareToLoader.gone()
            binding.ratingLayout.root.visible()
        }

        navigationViewModel.findNextBookClicked.observe(
            viewLifecycleOwner,
            EventObserver { state ->
                if (state is BrareToBottomSheetViewModel.FindNextBookClickState.Clicked) {
                    val properties = LinkedHashMap<String, Any>()
                    properties["schema_version"] = 1
                    tracker.trackEvent(
                        JalvoLinAnalyticsEvent("find_next_book", properties),
                    )

                    // Set before navigating so that a later bookLiveData emission takes the
                    // NextContentState branch instead of adding the rating fragments again.
                    viewModel.finishState = FinishState.NextContentState
                    goToNextBookContent(state.book)
                }
            },
        )

        // Asks for confirmation only while the review has text. Both paths end by finishing the
        // activity, the dialog path only once the user accepts.
        binding.toolbar.setNavigationOnClickListener {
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

        // Runs on every non-null emission, so the cover, button content and share listener are set
        // again each time, always for the latest book.
        viewModel.bookLiveData.observeNonNull(viewLifecycleOwner) { book ->
            binding.ratingLayout.bookCover.loadImage(book.coverUrl)

            binding.ratingLayout.nextStep.setContent {
                AndroidTheme {
                    FindNextBookButton(book = book)
                }
            }

            binding.ratingLayout.shareContainer.setOnClickListener {
                val properties = LinkedHashMap<String, Any>()
                properties["book_id"] = book.id
                properties["schema_version"] = 1
                tracker.trackEvent(
                    JalvoLinAnalyticsEvent("share_finished_book", properties),
                )
                requireContext().shareText(book.title, book.shareUrl)
            }

            // FinishState starts the rating flow unless the find-next click has already set
            // NextContentState.
            when (viewModel.finishState) {
                FinishState.RatingState -> {
                    // Looking the child up by tag keeps a second narrator fragment from being
                    // added when the child manager restored it or the book is emitted again.
                    var rateBookNarratorFragment =
                        childFragmentManager.findFragmentByTag("RateBookNarratorFragment")
                                as? RateBookNarratorFragment

                    val bookId = book.id
                    if (rateBookNarratorFragment == null) {
                        val shouldShowNarrationRating =
                            requireArguments().getBoolean("shouldShowNarrationRating")

                        // commitNow adds the child at once, so the next tag lookup already finds
                        // it.
                        childFragmentManager.commitNow {
                            add(
                                R.id.rating_book_narrator_container,
                                RateBookNarratorFragment().apply {
                                    arguments = bundleOf(
                                        "bookId" to bookId,
                                        "hasAudioBook" to book.hasAudioBook(),
                                        "shouldShowNarrationRating" to shouldShowNarrationRating,
                                    )
                                },
                                "RateBookNarratorFragment",
                            )
                        }
                    }

                    // Tracked on every pass through this branch, including passes where the
                    // children already existed.
                    tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.RateFinishedBook)

                    // The review child is added only when the toggle is on. Replace clears
                    // anything already in the container.
                    if (reviewsViewModel.featureToggles.isReviewsEnabled()) {
                        if (childFragmentManager.findFragmentByTag("UserReviewFragment") == null) {
                            childFragmentManager.commitNow {
                                replace(
                                    R.id.finish_book_review_container,
                                    UserReviewFragment().apply {
                                        arguments = bundleOf(
                                            "arg_book_id" to bookId,
                                            "arg_display_bottom_separator" to false,
                                            "arg_display_top_separator" to true,
                                        )
                                    },
                                    "UserReviewFragment",
                                )
                            }
                        }
                    }
                }

                FinishState.NextContentState -> {
                    goToNextBookContent(book)
                }
            }
        }
    }

    /**
     * With a null or empty URL the activity is finished rather than leaving the user on a hidden
     * rating layout with nothing in its place.
     */
    private fun goToNextBookContent(book: Book) {
        val nextContentUrl = book.nextContentUrl
        if (nextContentUrl.isNullOrEmpty()) {
            Timber.w("Could not open next content for book=${book.id} with nextContentUrl=${book.nextContentUrl}")
            requireActivity().finish()
        } else {
            tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.FindNextBook)
            // The rating layout is hidden and the title changed before the dynamic list is
            // composed into its own view.
            binding.ratingLayout.root.gone()
            binding.toolbarTitle.setText(R.string.finish_book_rate_continue_next_content)
            binding.dynamicContentView.setContent {
                AndroidTheme {
                    DynamicContentListScreen(
                        url = nextContentUrl,
                        config = DynamicContentConfiguration.FindNextBook,
                    )
                }
            }
        }
    }

    /**
     * Reads the book passed from the bookLiveData observer, so a click always refers to the book
     * shown when the content was last set.
     */
    @Composable
    private fun FindNextBookButton(book: Book) {
        // postValue hands the Event to the main thread later instead of setting it immediately, so
        // the observer runs after this click handler returns.
        MediumButton(
            R.string.finish_book_rate_continue_next_content,
            MediumButtonType.Filled,
            onClick = {
                navigationViewModel.findNextBookClickedMutable.postValue(
                    Event(BrareToBottomSheetViewModel.FindNextBookClickState.Clicked(book)),
                )
            },
        )
    }
}
