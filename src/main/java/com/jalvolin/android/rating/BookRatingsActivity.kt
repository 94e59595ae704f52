/*
 * Opens the rating screen for one book. onCreate sets the layout, reads the id, both ratings and
 * the audiobook flag from the intent, and hands them to a BookRatingsFragment in R.id.container.
 * Back presses are routed to that fragment's handleBack, and each resume reports a screen view.
 */
package com.jalvolin.android.rating

import com.jalvolin.tracking.Tracker
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.commit
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import javax.inject.Inject

@dagger.hilt.android.AndroidEntryPoint
class BookRatingsActivity : Hilt_BookRatingsActivity() {

    @Inject lateinit var tracker: Tracker

    /**
     * @throws IllegalArgumentException If the intent carries no extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_book_rating)
        // Only a missing extras bundle throws. A missing key reads as 0 for the id and false for
        // hasAudioBook, and both ratings may be null.
        val bookId = intent.extras?.getInt(ARG_BOOK_ID) ?: throw IllegalArgumentException("Missing book id parameter.")
        val bookRating = intent.extras?.getParcelable<Book.Rating>(ARG_BOOK_RATING)
        val narrationRating = intent.extras?.getParcelable<Book.Rating>(ARG_NARRATION_RATING)
        val hasAudioBook = intent.extras?.getBoolean(ARG_HAS_AUDIO_BOOK)
            ?: throw IllegalArgumentException("Missing hasAudioBook parameter.")

        val tag = BookRatingsFragment.TAG

        // After recreation, a fragment restored under this tag is kept. Only a first start adds
        // one, so no duplicate appears.
        supportFragmentManager.findFragmentByTag(tag).let {
            if (it !is BookRatingsFragment) {
                supportFragmentManager.commit {
                    add(
                        R.id.container,
                        BookRatingsFragment().apply {
                            arguments = bundleOf(
                                Pair(ARG_BOOK_ID, bookId),
                                Pair(ARG_BOOK_RATING, bookRating),
                                Pair(ARG_NARRATION_RATING, narrationRating),
                                Pair(ARG_HAS_AUDIO_BOOK, hasAudioBook),
                            )
                        },
                        BookRatingsFragment.TAG,
                    )
                }
            }
        }

        // The callback is enabled, so it takes every back press. If no fragment is found under the
        // tag, back does nothing.
        onBackPressedDispatcher.addCallback(this) {
            (supportFragmentManager.findFragmentByTag(BookRatingsFragment.TAG) as? BookRatingsFragment)?.handleBack()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs another view.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.RateBook)
    }

    companion object {
        const val ARG_BOOK_ID = "bookId"
        const val ARG_BOOK_RATING = "bookRating"
        const val ARG_NARRATION_RATING = "narrationRating"
        const val ARG_HAS_AUDIO_BOOK = "hasAudioBook"
    }
}
