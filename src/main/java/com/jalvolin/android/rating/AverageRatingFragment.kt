/*
 * Reads a book rating, a narration rating and an audiobook flag from its arguments, then switches
 * each section between its empty state and its detail group and fills in the bars, counts and
 * values. The view binding lives in _binding from onCreateView until onDestroyView. The narration
 * section appears only when hasAudioBook is true.
 */
package com.jalvolin.android.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentAverageRatingsBinding
import com.jalvolin.contributors.hasAverageRating
import com.jalvolin.domainmodels.Book
import com.jalvolin.extensions.setVisible

/*
 * Shows the average book and narration ratings
 */
class AverageRatingFragment : Fragment() {

    /**
     * Nullable so that the view hierarchy can be released in onDestroyView while the fragment
     * instance lives on.
     */
    private var _binding: FragmentAverageRatingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAverageRatingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed views, and any later binding
        // access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        // The keys come from BookDetailsRatingsFragment's companion, and a key that is absent
        // yields null here.
        val bookRating: Book.Rating? = arguments.getParcelable(BookDetailsRatingsFragment.BOOK_RATING_USER_KEY)

        val narrationRating: Book.Rating? = arguments.getParcelable(BookDetailsRatingsFragment.NARRATION_RATING_USER_KEY)
        val hasAudioBook: Boolean = arguments.getBoolean(BookDetailsRatingsFragment.HAS_AUDIO_BOOK)
        // The empty state and the details group use opposite conditions, so exactly one of them is
        // visible.
        binding.emptyAverageBookRatings.root.setVisible(!bookRating.hasAverageRating)
        binding.bookRatingDetailsGroup.setVisible(bookRating.hasAverageRating)

        // The explicit null check smart-casts bookRating to non-null inside the block.
        if (bookRating.hasAverageRating && bookRating != null) {
            // If numberOfRatings is null, the details group can still be visible while the bar and
            // texts keep their layout defaults.
            bookRating.numberOfRatings?.let { count ->
                binding.averageBookRatingBar.rating = bookRating.averageRating
                // count is passed twice: once to pick the plural form and once to fill the format
                // argument. A count of 1, for example, selects the singular form showing 1.
                binding.bookRatingCount.text = resources.getQuantityString(R.plurals.rating_count, count, count)
                binding.averageBookRating.text = bookRating.averageRating.toString()
            }
        }

        // When there is no audiobook, both narration views stay hidden whatever the rating holds.
        binding.emptyAverageNarrationRatings.root.setVisible(!narrationRating.hasAverageRating && hasAudioBook)
        binding.narrationRatingDetailsGroup.setVisible(narrationRating.hasAverageRating && hasAudioBook)
        binding.rateThisNarratorText.setVisible(hasAudioBook)

        if (narrationRating.hasAverageRating && narrationRating != null) {
            narrationRating.numberOfRatings?.let { count ->
                binding.averageNarrationRatingBar.rating = narrationRating.averageRating
                binding.narrationRatingCount.text = resources.getQuantityString(R.plurals.rating_count, count, count)
                binding.averageNarrationRating.text = narrationRating.averageRating.toString()
            }
        }
    }

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
}
