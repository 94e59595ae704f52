/*
 * Activity that reads a book id and a narration-rating flag from its intent. It then shows one of
 * two bottom sheets, chosen by login state from the injected LoginStorage. Logged-in users get
 * BrareToBottomSheetDialog with both values as arguments. Everyone else gets
 * BrareToPreviewBottomSheetDialog, whose close button finishes this activity. Fade animations are
 * applied when the activity opens and again when it finishes.
 */
package com.jalvolin.android.brareto

import android.os.Bundle
import android.view.WindowManager
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.util.lockOrientationOnPhoneForTranslucentActivity
import com.jalvolin.extensions.showSingle

@AndroidEntryPoint
class StartBrareToBottomSheetActivity : Hilt_StartBrareToBottomSheetActivity() {

    @Inject lateinit var loginStorage: LoginStorage

    /**
     * Applies the fade to every finish, including the one triggered by the preview sheet's close
     * button.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationOnPhoneForTranslucentActivity()

        // Clears the translucent status flag and lets the window draw the system bar backgrounds
        // itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
        )
        // Reads plain "bookId" and "shouldShowNarrationRating" keys; if a key is missing, the
        // value is 0 or false.
        val bookId = requireNotNull(
            intent.extras,
            { "No BookID supplied to StartBrareToBottomSheetActivity" },
        ).getInt(
            "bookId"
        )
        val shouldShowNarrationRating = requireNotNull(
            intent.extras,
            { "Did not specify ARG_SHOULD_SHOW_NARRATION_RATING" },
        ).getBoolean("shouldShowNarrationRating")

        // Only the logged-in branch passes the book id and flag on; the preview sheet is shown
        // without arguments.
        if (loginStorage.isLoggedIn) {
            BrareToBottomSheetDialog()
                .also {
                    it.arguments =
                        bundleOf(
                            "bookId" to bookId,
                            "shouldShowNarrationRating" to shouldShowNarrationRating,
                        )
                }
                .showSingle(supportFragmentManager, "BrareToBottomSheetDialog")
        } else {
            // Both branches use the same tag, "BrareToBottomSheetDialog".
            BrareToPreviewBottomSheetDialog().showSingle(
                supportFragmentManager,
                "BrareToBottomSheetDialog",
            )
        }
    }
}
