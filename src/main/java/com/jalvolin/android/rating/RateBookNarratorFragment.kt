/*
 * Reads a book id and two flags from the fragment arguments and renders a Compose rating section
 * inside the inflated binding's compose view. The book rating LiveData and the narration rating
 * Flow (turned into LiveData) for that book are joined with combineWith and observed as Compose
 * state. Rating changes made by the user go back to the view model's handlers with the same book
 * id. The binding exists only between onCreateView and onDestroyView.
 */
package com.jalvolin.android.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.jalvolin.android.databinding.FragmentRateBookNarratorBinding
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.extensions.combineWith
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A [Fragment] that shows the given book and narrations rating + rating bar.
 */
@AndroidEntryPoint
class RateBookNarratorFragment : Hilt_RateBookNarratorFragment() {

    @Inject
    lateinit var tracker: Tracker

    private var _binding: FragmentRateBookNarratorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    private val viewModel: UserRatingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRateBookNarratorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive;
        // nothing may touch binding after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when no arguments bundle was set; a missing key reads as 0 here
        // and as false for the two flags below.
        val bookId: Int = requireArguments().getInt(BOOK_ID_KEY)
        val shouldShowNarration: Boolean =
            requireArguments().getBoolean(SHOULD_SHOW_NARRATION_RATING_KEY)
        val showAudioBook: Boolean = requireArguments().getBoolean(HAS_AUDIO_BOOK_KEY)

        binding.composeView.setContent {
            AndroidTheme {
                val userRatingUiState =
                    viewModel.userBooksRepository.bookRatingLiveData(bookId)
                        .combineWith(
                            viewModel.userBooksRepository.narrationRatingFlow(bookId).asLiveData(),
                        )
                        .observeAsState()

                // The narration rating shows only when both flags are true: a book with an audio
                // book but shouldShowNarration false shows the book rating alone.
                BookAndNarrationRatingSection(
                    showNarrationRating = showAudioBook && shouldShowNarration,
                    onBookRatingChange = { userRating ->
                        viewModel.handleAddBookRating(userRating, bookId)
                    },
                    onNarrationRatingChange = { userRating ->
                        viewModel.handleAddNarrationRating(userRating, bookId)
                    },
                    ratingsState = userRatingUiState,
                )
            }
        }
    }
    /**
     * Argument keys that callers must put into the arguments bundle for onViewCreated to read.
     */
    companion object {
        internal const val BOOK_ID_KEY = "bookId"
        internal const val SHOULD_SHOW_NARRATION_RATING_KEY = "shouldShowNarrationRating"
        internal const val HAS_AUDIO_BOOK_KEY = "hasAudioBook"
    }
}
