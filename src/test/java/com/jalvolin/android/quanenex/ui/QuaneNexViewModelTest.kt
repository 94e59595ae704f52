/*
 * Builds QuaneNexViewModel directly with stub dependencies and checks four things: the flattened
 * table of contents and its active entry, the back and forward jump stacks, a blocked progress
 * report surfacing as an event, and the controls toggle. The progress reporter records every
 * report and, when blockWith is set, calls the blocking callback with it. The Unconfined
 * dispatcher runs coroutines on the calling thread until their first suspension, and the tests
 * still idle the main looper where a value arrives by posting.
 */
package com.jalvolin.android.quanenex.ui

import com.jalvolin.android.quanenex.EbookBookmarkFetcher
import com.jalvolin.android.quanenex.EbookProgressReporter
import com.jalvolin.android.quanenex.models.EbookJumpStack
import com.jalvolin.android.quanenex.models.EbookProgress
import com.jalvolin.android.quanenex.models.TableOfContentsInfo
import com.jalvolin.android.quanenex.settings.EbookStyleStorage
import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.hints.prefs.OnboardingStorage
import com.jalvolin.hints.repository.HintsRepository
import com.jalvolin.userbooks.sync.fakeApi
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollectionData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemData
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuaneNexViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val reported = mutableListOf<EbookProgress>()
    /**
     * Null means reports go through unblocked; a set reason is passed to the blocking callback on
     * every report.
     */
    private var blockWith: ProgressStopReason? = null

    private val viewModel = QuaneNexViewModel(
        object : EbookProgressReporter {
            override fun reportEbookProgress(progress: EbookProgress, onConsumptionBlocked: (ProgressStopReason) -> Unit) {
                reported += progress
                blockWith?.let(onConsumptionBlocked)
            }

            override fun startNewSession() {}
        },
        fakeApi<EbookBookmarkFetcher> { _, _ -> null },
        EbookStyleStorage(context),
        Dispatchers.Unconfined,
        HintsRepository(
            OnboardingStorage(context),
            PushOnboardingActionHandler(fakeApi { _, _ -> null }, fakeApi { _, _ -> null }, AuthRepository(fakeApi { _, _ -> null }, fakeApi { _, _ -> null })),
        ),
        BookStorageRepository(fakeApi { _, _ -> null }, fakeApi { _, _ -> null }, fakeApi { _, _ -> null }),
    )

    private fun locator(url: String) = SimpleLocatorData(url, emptyList())

    /**
     * The locator URL is the title plus ".xhtml", and the children are nested under the item in
     * order.
     */
    private fun item(id: Int, title: String, vararg children: ReaderPublicationNavigationItemData) =
        ReaderPublicationNavigationItemData(id, title, locator("$title.xhtml"), children.toList())

    @Test
    fun tableOfContentsIsFlattenedInReadingOrderAndTheLastActiveEntryIsTheChapter() {
        // Observers are attached so the derived LiveData keep their values up to date for the
        // reads below.
        viewModel.tableOfContents.observeForever {}
        viewModel.activeNavigationItem.observeForever {}
        viewModel.publicationNavigationMutableLiveData.value = ReaderPublicationNavigationData(
            listOf(
                ReaderPublicationNavigationCollectionData(NavigationCollectionType.CUSTOM, listOf(item(9, "Landmark"))),
                ReaderPublicationNavigationCollectionData(
                    NavigationCollectionType.TOC,
                    listOf(item(0, "One", item(1, "One.a"), item(2, "One.b")), item(3, "Two")),
                ),
            ),
        )
        assertEquals(listOf("One", "One.a", "One.b", "Two"), viewModel.tableOfContents.value!!.map { it.title })

        // Both ids 0 and 2 are active, and the last one, 2, picks "One.b".
        viewModel.tableOfContentsInfoMutableLiveData.value = TableOfContentsInfo(listOf(0, 2))
        assertEquals("One.b", viewModel.activeNavigationItem.value!!.title)

        // An id that no entry has clears the chapter instead of keeping the last one.
        viewModel.tableOfContentsInfoMutableLiveData.value = TableOfContentsInfo(listOf(9))
        assertNull(viewModel.activeNavigationItem.value)
    }

    @Test
    fun jumpsGoOnTheBackStackAndBackAndForwardSwapPositions() {
        val start = EbookJumpStack.Position(locator("start"), 0.1)
        val link = EbookJumpStack.Position(locator("link"), 0.6)

        // Before a reading position is known a jump records nothing.
        viewModel.registerJump(link)
        assertNull(viewModel.jumpStack.currentPosition)

        // Once a reading position exists, registering a jump pushes that position, start, onto the
        // back stack.
        viewModel.updateReadingPosition(start)
        viewModel.registerJump(link)
        assertEquals(listOf(start), viewModel.jumpStack.backStack)
        // The LiveData publishes the same stack object rather than a snapshot.
        assertSame(viewModel.jumpStack, viewModel.jumpStackLiveData.value)

        // Going back returns start and moves the current position, link, onto the forward stack;
        // the back stack is then empty, so the next jumpBack returns null.
        assertEquals(start, viewModel.jumpBack())
        assertEquals(listOf(link), viewModel.jumpStack.forwardStack)
        assertNull(viewModel.jumpBack())

        assertEquals(link, viewModel.jumpForward())
        assertEquals(listOf(start), viewModel.jumpStack.backStack)

        // A new jump drops the forward stack.
        viewModel.jumpBack()
        viewModel.registerJump(EbookJumpStack.Position(locator("toc"), 0.3))
        assertEquals(emptyList<EbookJumpStack.Position>(), viewModel.jumpStack.forwardStack)
        assertEquals(listOf(start), viewModel.jumpStack.backStack)
    }

    @Test
    fun aBlockedProgressReportComesBackAsAnEventAndTheMiddleTapTogglesTheControls() {
        blockWith = ProgressStopReason.OtherDevice("Tablet")
        viewModel.consumptionBlockedEvent.observeForever {}
        viewModel.reportProgress(EbookProgress(7, "isbn", "one.xhtml", 0.1, 0.2))
        // The blocked event is delivered through the main looper, so it is drained before the
        // event is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // Exactly one report was made, and the block did not cause a retry.
        assertEquals(1, reported.size)
        assertEquals(ProgressStopReason.OtherDevice("Tablet"), viewModel.consumptionBlockedEvent.value)

        // Two toggles in a row go false and then true, so each call flips the flag.
        viewModel.toggleControls()
        assertEquals(false, viewModel.controlsVisible.value)
        viewModel.toggleControls()
        assertEquals(true, viewModel.controlsVisible.value)
    }
}
