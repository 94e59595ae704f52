/*
 * Unpacks a book id, two optional ratings and an audiobook flag from the launching intent. It then
 * attaches a single BookDetailsRatingsFragment, tagged RatingsFragment, and forwards those values
 * as its arguments.
 */
package com.jalvolin.android.rating

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.common.lockOrientationOnPhone
import com.jalvolin.domainmodels.Book

class BookDetailsRatingsActivity : JalvoLinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationOnPhone()
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_ratings)
        // The exception fires only when the intent or its extras are null. When extras exist but
        // lack the key, getInt returns 0.
        val bookId: Int = intent?.extras?.getInt("bookId") ?: throw IllegalArgumentException("Missing book id parameter.")
        val narrationRating: Book.Rating? = intent?.extras?.getParcelable("narrationRating")
        val bookRating: Book.Rating? = intent?.extras?.getParcelable<Book.Rating>("bookRating")
        // As with bookId, a missing key inside existing extras gives false rather than an
        // exception.
        val hasAudioBook: Boolean = intent?.extras?.getBoolean("hasAudioBook") ?: throw IllegalArgumentException("Missing hasAudioBook parameter.")

        // After recreation the fragment manager restores the tagged fragment, and this check keeps
        // a second copy from being added.
        var fragment = supportFragmentManager.findFragmentByTag("RatingsFragment")
        if (fragment !is BookDetailsRatingsFragment) {
            fragment = BookDetailsRatingsFragment().apply {
                arguments = bundleOf(
                    "bookId" to bookId,
                    BookDetailsRatingsFragment.BOOK_RATING_USER_KEY to bookRating,
                    BookDetailsRatingsFragment.NARRATION_RATING_USER_KEY to narrationRating,
                    BookDetailsRatingsFragment.HAS_AUDIO_BOOK to hasAudioBook
                )
            }
            // commit is asynchronous, so the fragment attaches after onCreate returns.
            supportFragmentManager.beginTransaction().add(R.id.ratingsViewContainer, fragment, "RatingsFragment").commit()
        }
    }
}
