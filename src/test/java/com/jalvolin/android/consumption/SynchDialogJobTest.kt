/*
 * Opens BookDetailsActivity for a plain book, finds its BookDetailsFragment and feeds a
 * SynchConfirmation state straight into the fragment's prepareConsumptionNavigationHandler. The
 * test checks that the JalvoLinDialog shown uses the sync title and button strings. It then clicks
 * the Compose node tagged no-button through the semantics tree and expects a single SynchDeclined
 * callback for the book.
 */
package com.jalvolin.android.consumption

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.bookdetails.BookDetailsFragment
import com.jalvolin.android.plainBook
import com.jalvolin.common.consumption.ListenToBookNavigationCallback
import com.jalvolin.common.ui.JalvoLinDialog
import com.jalvolin.domain.consumption.AudioSynchState
import com.jalvolin.domain.consumption.ListenToBookState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SynchDialogJobTest {

    @Test
    fun listeningAfterReadingAsksWhereToStartAndKeepingThePositionDeclinesTheSynch() {
        val book = plainBook()
        val activity = Robolectric.buildActivity(
            BookDetailsActivity::class.java,
            BookDetailsActivity.getIntent(book, RuntimeEnvironment.getApplication()),
        ).setup().get()
        ShadowLooper.idleMainLooper()
        // single() requires the activity to host exactly one BookDetailsFragment after setup and
        // idling.
        val header = activity.supportFragmentManager.fragments.filterIsInstance<BookDetailsFragment>().single()
        // Collects every navigation callback the handler reports, so the test can check both their
        // kind and their count.
        val callbacks = mutableListOf<ListenToBookNavigationCallback>()

        // The state the header's listen button gets when the e-book's position was found in the audiobook.
        val synch = AudioSynchState.PrepareSynchSuccess(audioBookPositionSec = 120, book = book)
        header.prepareConsumptionNavigationHandler.handleListenToBookResult(
            activity, ListenToBookState.SynchConfirmation(synch),
        ) { callbacks += it }
        // The dialog is added by a fragment transaction that runs only once the looper idles.
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager.findFragmentByTag("JalvoLinDialog") as JalvoLinDialog
        assertEquals(activity.getString(R.string.synch_audiobook_found_title), dialog.binding!!.titleText.text)
        // The button titles are checked through the dialog's arguments under these keys.
        assertEquals(activity.getString(R.string.synch_dialog_use_position), dialog.requireArguments().getString("primary_button_title"))
        assertEquals(activity.getString(R.string.synch_dialog_keep_position), dialog.requireArguments().getString("secondary_button_title"))

        // Clicks the node tagged no-button, the choice that keeps the current position.
        click(dialog.binding!!.composeView) { it.config.getOrNull(SemanticsProperties.TestTag) == "no-button" }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(ListenToBookNavigationCallback.SynchDeclined(book)), callbacks)
    }

    /** Runs the click action of the first node in [view]'s composition that [matches]. */
    private fun click(view: android.view.View, matches: (SemanticsNode) -> Boolean) {
        // The ComposeView's first child is the Compose root view; its unmerged tree keeps each
        // node separate, so the test tag sits on its own node.
        val root = ((view as android.view.ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Depth-first, pre-order search that returns the first matching node or null.
        fun find(node: SemanticsNode): SemanticsNode? = if (matches(node)) node else node.children.firstNotNullOfOrNull(::find)
        // Throws if no node in the composition matches.
        var node = find(root)!!
        // The tagged node may sit below the clickable one, so the loop climbs to the nearest
        // ancestor with OnClick; reaching the root without one throws.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        // Invokes the click lambda directly; no touch event is dispatched.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
