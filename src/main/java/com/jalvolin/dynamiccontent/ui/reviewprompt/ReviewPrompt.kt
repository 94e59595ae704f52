/*
 * Operations the review prompt view calls to decide visibility, record showing, open feedback and
 * track each action.
 */
package com.jalvolin.dynamiccontent.ui.reviewprompt

import android.content.Context

interface ReviewPrompt {
    fun shouldShowReviewPrompt(): Boolean

    fun setHasShownReviewPrompt()

    fun openFeedbackForm(context: Context)

    fun trackPromptShownEvent()

    fun trackThumbsDownEvent()

    fun trackThumbsUpEvent()

    fun trackProvideFeedbackEvent()
}
