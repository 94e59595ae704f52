/*
 * Checks what the book header's click actions send to HeaderClickCallbacks. A recording callback
 * keeps every action and its header data in order. Some single clicks report two actions: the
 * cover reports its click and then a context-menu hint, and save reports its click and then an
 * upcoming-book notification hint. When the header data is still null, no action reports anything.
 */
package com.jalvolin.android.bookheader

import com.jalvolin.android.plainBook
import com.jalvolin.android.bookheader.HeaderClickCallbacks.ClickAction
import com.jalvolin.android.bookheader.repository.BookHeaderData
import com.jalvolin.domainmodels.userbookstate.UserBookState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HeaderClickActionsTest {
    /**
     * Filled in call order by the callback below, so the test can check both the sequence of
     * actions and the data each one carried.
     */
    private val clicks = mutableListOf<Pair<ClickAction, BookHeaderData>>()
    private val callbacks = object : HeaderClickCallbacks {
        override fun onClick(clickAction: ClickAction, data: BookHeaderData) {
            clicks += clickAction to data
        }
    }

    private val headerData = BookHeaderData(
        plainBook(),
        UserBookState(isSaved = true, isMarkedAsRead = false, isFinished = false, userBadges = emptyList()),
    )

    /**
     * Only the last argument, the header data, matters to these tests; the other values are fixed.
     */
    private fun coverData(data: BookHeaderData?) = CoverData(null, false, null, null, true, data)
    private fun buttons(data: BookHeaderData?) = ActionButtonData(true, HeaderDownloadStatus.NotDownloaded, true, data)

    @Test
    fun headerClicksReportTheirActionsInOrderWithTheHeaderData() {
        // The three clicks produce five actions. The cover click adds the context-menu hint after
        // its own action, the save click adds the upcoming-book hint, and download reports only
        // itself.
        CoverClickAction(callbacks, coverData(headerData))()
        SaveClickAction(callbacks, buttons(headerData))()
        DownloadClickAction(callbacks, buttons(headerData))()

        assertEquals(
            listOf(
                ClickAction.CoverClicked,
                ClickAction.ContextMenuHintClicked,
                ClickAction.SaveClicked,
                ClickAction.NotificationUpcomingBookHintClicked,
                ClickAction.DownloadClicked,
            ),
            clicks.map { it.first },
        )
        // Every reported action carries the exact header data its click action was built with.
        assertTrue(clicks.all { it.second == headerData })
    }

    @Test
    fun clicksBeforeTheHeaderHasLoadedReportNothing() {
        CoverClickAction(callbacks, coverData(null))()
        SaveClickAction(callbacks, buttons(null))()
        MoreClickAction(callbacks, buttons(null))()
        ListenClickAction(callbacks, ConsumeButtonsData(true, true, true, null))()

        assertTrue(clicks.isEmpty())
    }
}
