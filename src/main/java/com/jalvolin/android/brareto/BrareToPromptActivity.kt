/*
 * Hosts the finish-book prompt. It reads the book id and the narration-rating flag from the
 * launching intent and shows one of two bottom-sheet dialogs, fading in and out. Logged-in users
 * get BrareToBottomSheetDialog with both values; others get BrareToSampleBottomSheetDialog with
 * only the id. Each of these dialogs finishes this activity when it is dismissed.
 */
package com.jalvolin.android.brareto

import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import fragments.showDialogOnce
import host.HostActivity
import javax.inject.Inject
import com.jalvolin.common.storage.LoginStorage
import systemui.enterImmersiveModeIfNeeded

@AndroidEntryPoint
class BrareToPromptActivity : HostActivity() {

    @Inject
    lateinit var loginStorage: LoginStorage

    /**
     * Applies the fade on every finish, including when a dialog's onDismiss finishes the activity.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterImmersiveModeIfNeeded()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // The throw fires only when the intent has no extras at all; a bundle without the key
        // gives 0 here, and false for the boolean below.
        val bookId = intent.extras?.getInt("bookId")
            ?: throw IllegalArgumentException("No BookID supplied to StartBrareToBottomSheetActivity")
        val shouldShowNarrationRating = intent.extras?.getBoolean("shouldShowNarrationRating")
            ?: throw IllegalArgumentException("Did not specify ARG_SHOULD_SHOW_NARRATION_RATING")

        // Logged-in users get the full finish dialog, everyone else the sample dialog
        if (loginStorage.isLoggedIn()) {
            BrareToBottomSheetDialog().apply {
                arguments = bundleOf(
                    "bookId" to bookId,
                    "shouldShowNarrationRating" to shouldShowNarrationRating
                )
            }.showDialogOnce(supportFragmentManager, "BrareToBottomSheetDialog")
        } else {
            BrareToSampleBottomSheetDialog().apply {
                arguments = bundleOf(
                    "bookId" to bookId
                )
            }.showDialogOnce(supportFragmentManager, "BrareToSampleBottomSheetDialog")
        }
    }
}
