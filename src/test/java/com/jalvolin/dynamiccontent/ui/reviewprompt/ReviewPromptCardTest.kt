/*
 * Covers both sides of the card's visibility, signing in through the same storage the card reads.
 * It also confirms that a yes answer hides the card from then on.
 */
package com.jalvolin.dynamiccontent.ui.reviewprompt

import android.content.Intent
import android.view.View
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.android.downloadmanager.DownloadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The home list's review-prompt card gets its prompt through the graph's view component: it shows
 * to a signed-in user who hasn't answered it, and a thumbs-up stores the answer.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptCardTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = AppSharedStorage(context)

    /**
     * Each call builds a new host activity and a new card, then idles the looper so the card's
     * queued setup has run before its visibility is read.
     */
    private fun card(): DcReviewPrompt {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java, Intent(context, DownloadActivity::class.java)).setup().get()
        val card = DcReviewPrompt(activity)
        ShadowLooper.idleMainLooper()
        return card
    }

    @Test
    fun aSignedInUserAnswersTheCardOnce() {
        storage.storeTokens("auth", "refresh")

        val card = card()
        assertEquals(View.VISIBLE, card.visibility)
        card.findViewById<View>(com.jalvolin.android.R.id.yes_button).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(storage.hasSeenReviewPrompt())
        // A second, newly built card reads the stored answer and stays hidden.
        assertEquals(View.GONE, card().visibility)
    }

    @Test
    fun aSignedOutUserSeesNoCard() {
        // This test stores no tokens, so the user starts signed out.
        assertFalse(storage.isLoggedIn)

        assertEquals(View.GONE, card().visibility)
    }
}
