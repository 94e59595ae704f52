/*
 * Implements ReviewPrompt by forwarding each call to the login state, the shared storage flag, the
 * feedback form helper or the tracker; the class keeps no state of its own.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.domain.tracking.AnalyticsConstants
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.dynamiccontent.ui.reviewprompt.ReviewPrompt
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

/**
 * The review prompt card's store, feedback form and events, as the view component builds it for
 * each DcReviewPrompt. The card shows only to a signed-in user who hasn't answered it yet.
 */
class `DynamicContentModule$provideReviewPrompt$1`(
    private val loginStorage: LoginStorage,
    private val sharedStorage: SharedStorage,
    private val zendeskHelper: ZendeskHelper,
    private val tracker: Tracker,
) : ReviewPrompt {

    /**
     * Once setHasShownReviewPrompt has stored the seen flag, this returns false even for a
     * logged-in user, until that flag is cleared.
     */
    override fun shouldShowReviewPrompt(): Boolean =
        loginStorage.isLoggedIn && !sharedStorage.hasSeenReviewPrompt()

    override fun setHasShownReviewPrompt() {
        sharedStorage.setReviewPromptSeen(true)
    }

    override fun openFeedbackForm(context: Context) {
        zendeskHelper.openFeedbackForm(context)
    }

    override fun trackPromptShownEvent() = track(AnalyticsConstants.CATEGORY_REVIEW_PROMPT_DISPLAYED)

    override fun trackThumbsDownEvent() = track(AnalyticsConstants.CATEGORY_REVIEW_PROMPT_THUMBS_DOWN)

    override fun trackThumbsUpEvent() = track(AnalyticsConstants.CATEGORY_REVIEW_PROMPT_THUMBS_UP)

    override fun trackProvideFeedbackEvent() = track(AnalyticsConstants.CATEGORY_REVIEW_PROMPT_FEEDBACK_OPENED)

    /**
     * All four track calls differ only in the event name; each sends the same one-entry property
     * map, schema_version set to 1.
     */
    private fun track(name: String) {
        tracker.trackEvent(JalvoLinAnalyticsEvent(name, linkedMapOf("schema_version" to 1)))
    }
}
