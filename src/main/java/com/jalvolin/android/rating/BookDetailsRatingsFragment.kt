/*
 * Hosts two child fragments: the user's own rating UI and the average ratings. It reads its
 * arguments once the view is created, and it adds each child only if the child fragment manager
 * holds nothing under that child's tag, so restored children are not duplicated. The companion
 * keys are the argument names shared with the activity and the children.
 */
package com.jalvolin.android.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentBookDetailsRatingsBinding
import com.jalvolin.domainmodels.Book

/*
 * Fragment hosting the rating fragments
 * - RateBookNarratorFragment
 * - AverageRatingFragment
 */
class BookDetailsRatingsFragment : Fragment() {

    private var _binding: FragmentBookDetailsRatingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookDetailsRatingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toolbar navigation closes the whole hosting activity instead of popping a fragment.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // getInt returns 0 if bookId was never supplied.
        val bookId = requireArguments().getInt("bookId")
        val hasAudioBook = requireArguments().getBoolean(HAS_AUDIO_BOOK)
        if (childFragmentManager.findFragmentByTag("RateBookNarratorFragment") == null) {
            // commitNow attaches the child synchronously, so it is already in place before the
            // next tag lookup runs.
            childFragmentManager.beginTransaction().add(
                R.id.user_rating_container,
                RateBookNarratorFragment().apply {
                    // The narration flag is always true here, while hasAudioBook passes through
                    // unchanged.
                    arguments = bundleOf(
                        "bookId" to bookId,
                        HAS_AUDIO_BOOK to hasAudioBook,
                        SHOULD_SHOW_NARRATION_KEY to true)
                },
                "RateBookNarratorFragment"
            ).commitNow()
        }
        if (childFragmentManager.findFragmentByTag("AverageRatingFragment") == null) {
            // The ratings are read only when the average fragment has to be created, because a
            // restored child keeps its own arguments.
            val bookRating: Book.Rating? = requireArguments().getParcelable(BOOK_RATING_USER_KEY)
            val narrationRating: Book.Rating? = requireArguments().getParcelable(NARRATION_RATING_USER_KEY)
            childFragmentManager.beginTransaction().add(
                R.id.average_rating_container,
                AverageRatingFragment().apply {
                    arguments = bundleOf(
                        "bookId" to bookId,
                        BOOK_RATING_USER_KEY to bookRating,
                        NARRATION_RATING_USER_KEY to narrationRating,
                        HAS_AUDIO_BOOK to hasAudioBook)
                },
                "AverageRatingFragment"
            ).commitNow()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val binding get() = _binding!!

    companion object {
        const val HAS_AUDIO_BOOK = "hasAudioBook"
        const val SHOULD_SHOW_NARRATION_KEY = "shouldShowNarrationRating"
        /**
         * These values match the intent extra names the activity reads literally, so renaming one
         * side breaks the handoff.
         */
        const val BOOK_RATING_USER_KEY = "bookRating"
        const val NARRATION_RATING_USER_KEY = "narrationRating"
    }
}
