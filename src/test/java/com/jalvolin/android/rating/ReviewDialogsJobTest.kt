/*
 * Drives the ratings screen the way book details opens it, under Robolectric, and checks two
 * confirmation dialogs: removing the user's own review, and leaving with unsent text. `ratings`
 * builds book details, fires its navigation event and starts the ratings activity from the
 * captured intent. `fragment` and `shownDialog` both read from that activity. `click` waits for a
 * Compose semantics node to appear and then invokes the nearest click action at or above it.
 */
package com.jalvolin.android.rating

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.bookdetails.BookDetailsFragment
import com.jalvolin.android.bookdetails.NavigateToRatings
import com.jalvolin.android.idleCompose
import com.jalvolin.android.plainBook
import com.jalvolin.common.ui.JalvoLinDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReviewDialogsJobTest {
    /**
     * The same book goes into the details intent, the navigation event and the name of the removal
     * work checked below.
     */
    private val book = plainBook()

    /** The ratings screen as book details opens it. */
    private val ratings by lazy {
        val details = Robolectric.buildActivity(
            BookDetailsActivity::class.java,
            BookDetailsActivity.getIntent(book, RuntimeEnvironment.getApplication()),
        ).setup().get()
        // Runs queued main-looper tasks so the details fragment is attached before the list is
        // read; `single()` fails unless exactly one BookDetailsFragment is present.
        ShadowLooper.idleMainLooper()
        details.supportFragmentManager.fragments.filterIsInstance<BookDetailsFragment>().single()
            .handleNavigationEvent(NavigateToRatings(book))
        // `nextStartedActivity` takes the intent that the navigation event started, so the ratings
        // activity is built from exactly that intent.
        Robolectric.buildActivity(BookRatingsActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
    }

    /**
     * Lazy, so the first access builds the whole screen chain through `ratings`.
     */
    private val fragment by lazy {
        ratings.supportFragmentManager.findFragmentByTag(BookRatingsFragment.TAG) as BookRatingsFragment
    }

    /**
     * Idles Compose before the lookup so the dialog fragment has been added; the cast throws if no
     * fragment has this tag.
     */
    private fun shownDialog(): JalvoLinDialog {
        idleCompose()
        return ratings.supportFragmentManager.findFragmentByTag("JalvoLinDialog") as JalvoLinDialog
    }

    @Test
    fun removingTheOwnReviewAsksFirstThenQueuesItsRemoval() {
        // Creating a review first gives the section a review of the user's own, and the click
        // below looks for its remove control.
        fragment.userReviewsViewModel.createReview(ReviewUiState.CreateReview(book.id, "Reader", 4, null), "Good book")
        idleCompose()

        // Matches on a content description that contains the remove title, not on a test tag.
        click(fragment.requireView()) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(ratings.getString(R.string.alert_remove_review_title)) == true }
        val dialog = shownDialog()
        assertEquals(ratings.getString(R.string.alert_remove_review_title), dialog.binding!!.titleText.text)
        // The dialog receives its button label as the "primary_button_title" argument, so it is
        // checked there rather than on a view.
        assertEquals(ratings.getString(R.string.alert_remove_review_button), dialog.requireArguments().getString("primary_button_title"))

        click(dialog.binding!!.composeView) { it.config.getOrNull(SemanticsProperties.TestTag) == "yes-button" }
        // Idles the main looper so the confirmed removal finishes before the state and the work
        // queue are read.
        ShadowLooper.idleMainLooper()

        assertEquals(ReviewState.NoUserReview, fragment.userReviewsViewModel.userReviewState.value)
        // The removal is unique work named after the book id, for example "removeReview_" followed
        // by that id; `single()` asserts that exactly one entry exists.
        val removal = WorkManager.getInstance(ratings).getWorkInfosForUniqueWork("removeReview_${book.id}").get()
        assertEquals(WorkInfo.State.ENQUEUED, removal.single().state)
    }

    @Test
    fun leavingWithAnUnsentReviewAsksFirstThenCloses() {
        // Marks the form as holding text, so the back press below opens a dialog instead of
        // closing the screen.
        fragment.reviewsViewModel.hasReviewText = true
        ratings.onBackPressedDispatcher.onBackPressed()

        val dialog = shownDialog()
        assertEquals(ratings.getString(R.string.alert_leave_review_title), dialog.binding!!.titleText.text)
        assertEquals(ratings.getString(R.string.alert_unsaved_changes_message), dialog.binding!!.subtitleText.text)
        // The screen stays open while the dialog waits for an answer.
        assertFalse(ratings.isFinishing)

        click(dialog.binding!!.composeView) { it.config.getOrNull(SemanticsProperties.TestTag) == "yes-button" }
        assertTrue(ratings.isFinishing)
    }

    /**
     * Runs the click action of the first node in [view]'s composition that [matches], once it shows
     * (the section's state also waits for the repository's flows, which answer on their own threads).
     */
    private fun click(view: android.view.View, matches: (SemanticsNode) -> Boolean) {
        // Re-reads the root on each call because the composition changes between frames; the
        // unmerged tree keeps merged children findable one by one.
        fun root() = ((view as android.view.ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Depth-first and pre-order, so a matching parent wins over a matching child.
        fun find(node: SemanticsNode): SemanticsNode? = if (matches(node)) node else node.children.firstNotNullOfOrNull(::find)
        // Polls every 10 ms for up to five seconds, idling Compose each time so flows that answer
        // on other threads can update the UI.
        val deadline = System.currentTimeMillis() + 5_000
        while (find(root()) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idleCompose()
        }
        // If nothing matched by the deadline, `!!` throws and the test fails here.
        var node = find(root())!!
        // The matched node may not be clickable itself, so the code walks up to the nearest
        // ancestor that has OnClick; reaching the root without one throws.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        // Calls the semantics action directly instead of sending touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
