/*
 * Opens the rate-and-review flow for one book. It sets the status bars, reads a required book id
 * and two optional flags from the intent extras, and then shows one of two flows. If the
 * go-to-next-book flag is set, it shows a bottom sheet carrying the id and that flag. Otherwise it
 * starts BrareToFlow marked as coming from a finished book.
 */
package com.jalvolin.android.rating.rate_and_review

import android.os.Bundle
import android.view.WindowManager
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import extensions.showDialogOnce
import app.ratereview.BrareToFlow
import host.HostActivity
import systembars.applyDefaultStatusBars

@AndroidEntryPoint
class RateAndReviewActivity : HostActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDefaultStatusBars()
        // Clearing translucent status and adding this flag makes the window draw the status bar
        // background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // This throws only when the intent has no extras, because getInt returns 0 for an absent
        // key.
        val bookId = intent.extras?.getInt("extras.book.id")
            ?: throw IllegalArgumentException("No BookID supplied to FinishedBookActivity")

        val shouldShowNarrationRating = intent.extras?.getBoolean(EXTRA_SHOULD_SHOW_NARRATION_RATING) ?: false

        val gotoNextBook = intent.extras?.getBoolean("extras.gotoNextBook") ?: false
        if (gotoNextBook){
            RateAndReviewBottomSheetFragment().apply {
                arguments = bundleOf(
                    "bookId" to bookId,
                    "extras.gotoNextBook" to gotoNextBook,
                )
            }.showDialogOnce(
                supportFragmentManager,
                "finish_book_flow_bottom_sheet"
            )

        }else{
            BrareToFlow.showBrareToFlow(
                supportFragmentManager,
                bookId,
                shouldShowNarrationRating,
                fromFinishedBook = true,
                null
            )
        }
    }

    companion object {
        const val EXTRA_SHOULD_SHOW_NARRATION_RATING = "extras.book.shouldShowNarrationRating"
    }
}
