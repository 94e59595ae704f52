/*
 * Handles a review prompt button press, choosing the branch by mode. Mode 0 stores the seen flag,
 * reports a thumbs_up event, sets the prompt state to Positive and finishes the host activity. Any
 * other mode reports a send_feedback event and opens the contact form. Both events share one
 * shape, schema version 1 and name select_review_prompt_action, and differ only in the action
 * value.
 */
package app.reviewprompt

import M.E_2
import android.content.Context
import app.review.ui.ReviewUiUtils
import timber.log.Timber

class ReviewPromptClickAction(
    private val prompt: BrareToPromptClickListener,
    private val context: Context,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                Timber.d("handleThumbsUpClicked")
                val repository = prompt.bookIdRepository
                val editor = repository.sessionPrefs.sharedPrefs.edit()
                editor.putBoolean("bonnierforlagen.se.anfango.review_prompt_seen_2", true)
                // commit writes synchronously, so the seen flag is stored before the event is sent
                // and the activity finishes.
                editor.commit()
                val map = E_2.r("action", "thumbs_up")
                val event = E_2.v(1, map, "schema_version", "select_review_prompt_action", map)
                repository.callbacks.onAction(event)
                prompt.promptState.value = ReviewPromptState.Positive
                val activity = ReviewUiUtils.findActivity(context)
                prompt.navigator.finish(activity)
            }
            else -> {
                Timber.d("handleEmailFeedbackClicked")
                val repository = prompt.bookIdRepository
                val map = E_2.r("action", "send_feedback")
                val event = E_2.v(1, map, "schema_version", "select_review_prompt_action", map)
                repository.callbacks.onAction(event)
                repository.supportHelper.openContactForm(context)
            }
        }
    }
}
