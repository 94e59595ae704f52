/*
 * Activity that hosts BrareToFragment after a book is finished. It reads the book id and the
 * narration-rating flag from the intent, then passes them on under the fragment's own argument
 * keys. Enter and exit use slide animations.
 */
package com.jalvolin.android.brareto

import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint

import com.jalvolin.android.R

@AndroidEntryPoint
class FinishedBookActivity : Hilt_FinishedBookActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.slide_out_down,
        )
        // Only a null extras bundle fails here; a missing key makes getInt return 0. These keys
        // differ from the ones StartBrareToBottomSheetActivity reads.
        val bookId = requireNotNull(
            intent.extras,
            { "No BookID supplied to FinishedBookActivity" },
        ).getInt(
            "extras.book.id"
        )
        // A missing key makes getBoolean return false.
        val shouldShowNarrationRating = requireNotNull(
            intent.extras,
            { "Did not specify ARG_SHOULD_SHOW_NARRATION_RATING" },
        ).getBoolean("extras.book.shouldShowNarrationRating")

        setContentView(R.layout.activity_finish_book)

        val fragment = BrareToFragment().also {
            it.arguments = bundleOf(
                "bookId" to bookId,
                "shouldShowNarrationRating" to shouldShowNarrationRating
            )
        }

        // commitNow attaches the fragment synchronously, so it is in place before onCreate
        // returns.
        supportFragmentManager.beginTransaction().replace(
            R.id.finish_book_container,
            fragment,
        ).commitNow()
    }

    override fun onPause() {
        super.onPause()
        // The slide-down exit runs only when the activity is really closing, not when it is just
        // paused.
        if (isFinishing) {
            overridePendingTransition(0, R.anim.slide_out_down)
        }
    }
}
