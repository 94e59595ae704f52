/*
 * Checks the companion functions of ContextMenuViewModel that turn a book and its UserBookState
 * into the menu's statuses and its ordered list of sections. The helpers build editions and user
 * states with every other field empty or false, so each assertion varies only the fields it names.
 * Download status is derived over all editions, save and history status come from the user state,
 * and the section list comes from the book data together with a ContextMenuConfig.
 */
package com.jalvolin.contextmenu

import com.jalvolin.android.plainBook
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.contextmenu.ContextMenuViewModel.Companion.downloadStatus
import com.jalvolin.contextmenu.ContextMenuViewModel.Companion.historyStatus
import com.jalvolin.contextmenu.ContextMenuViewModel.Companion.saveStatus
import com.jalvolin.contextmenu.ContextMenuViewModel.Companion.sectionStates
import com.jalvolin.contextmenu.model.DownloadStatus
import com.jalvolin.contextmenu.model.HistoryStatus
import com.jalvolin.contextmenu.model.SaveStatus
import com.jalvolin.contextmenu.model.SectionState
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.domainmodels.userbookstate.UserBookState
import org.junit.Assert.assertEquals
import org.junit.Test

class ContextMenuViewModelTest {
    /**
     * Only isbn, format and contributors vary. The author section in the last test lists these
     * contributors.
     */
    private fun edition(isbn: String, format: Book.Edition.Format, authors: List<Book.Contributor> = emptyList()) =
        Book.Edition(
            isbn = isbn, format = format, published = null, availableFrom = null, jalvoLinUnpublishDate = null,
            copyrightOwners = emptyList(), contributors = authors, publisher = null, singleSalesInfo = null,
        )

    private val audio = edition("111", Book.Edition.Format.AudioBook)
    private val ebook = edition("222", Book.Edition.Format.Ebook)

    private fun state(
        isSaved: Boolean = false,
        isMarkedAsRead: Boolean = false,
        isFinished: Boolean = false,
        progress: Double? = null,
        downloads: List<EditionDownloadState> = emptyList(),
    ) = UserBookState(isSaved, isMarkedAsRead, isFinished, progress, downloads = downloads, userBadges = emptyList())

    @Test
    fun theDownloadStatusCoversEveryEditionOfTheBook() {
        // With two editions, the status has to account for both isbns.
        val book = plainBook(listOf(audio, ebook))

        assertEquals(DownloadStatus.Unavailable, downloadStatus(plainBook(), state()))
        assertEquals(DownloadStatus.NotDownloaded, downloadStatus(book, state()))
        // One of two editions downloaded still counts as NotDownloaded.
        assertEquals(
            DownloadStatus.NotDownloaded,
            downloadStatus(book, state(downloads = listOf(EditionDownloadState("111", DownloadState.Downloaded)))),
        )
        // Any edition still downloading makes the whole book Downloading, even when the other
        // edition is done.
        assertEquals(
            DownloadStatus.Downloading,
            downloadStatus(
                book,
                state(
                    downloads = listOf(
                        EditionDownloadState("111", DownloadState.Downloaded),
                        EditionDownloadState("222", DownloadState.Downloading(40)),
                    ),
                ),
            ),
        )
        // The book is Downloaded only when every edition is downloaded.
        assertEquals(
            DownloadStatus.Downloaded,
            downloadStatus(
                book,
                state(
                    downloads = listOf(
                        EditionDownloadState("111", DownloadState.Downloaded),
                        EditionDownloadState("222", DownloadState.Downloaded),
                    ),
                ),
            ),
        )
    }

    @Test
    fun theSaveAndHistorySectionsOfferTheActionThatChangesTheBooksState() {
        // Progress without a save is still NotSaved.
        assertEquals(SaveStatus.NotSaved, saveStatus(state(progress = 0.5)))
        assertEquals(SaveStatus.Saved, saveStatus(state(isSaved = true)))
        // Progress is shown as a whole percentage: 0.42 becomes 42.
        assertEquals(SaveStatus.SavedWithProgress(42), saveStatus(state(isSaved = true, progress = 0.42)))

        // isFinished decides first: a finished book gives AddedToHistory even when it is also
        // marked read.
        assertEquals(HistoryStatus.AddedToHistory, historyStatus(state(isFinished = true, isMarkedAsRead = true)))
        assertEquals(HistoryStatus.MarkedUnread, historyStatus(state(isMarkedAsRead = true)))
        // With neither flag set, any progress gives RemovedFromHistory, and no progress at all
        // gives MarkedRead.
        assertEquals(HistoryStatus.RemovedFromHistory, historyStatus(state(progress = 0.1)))
        assertEquals(HistoryStatus.MarkedRead, historyStatus(state()))
    }

    @Test
    fun theSectionsFollowTheBookAndTheConfig() {
        val author = Book.Contributor(7, "Ann Author", Book.Contributor.Role.Author, null)
        val book = plainBook(listOf(edition("111", Book.Edition.Format.AudioBook, listOf(author))))
        val data = ContextMenuData(book, state())

        // The default config shows an author section for the edition's contributor and no
        // report-error section.
        assertEquals(
            listOf(
                SectionState.SaveSection(SaveStatus.NotSaved),
                SectionState.DownloadSection(DownloadStatus.NotDownloaded, book),
                SectionState.HistorySection(HistoryStatus.MarkedRead),
                SectionState.AuthorSection(listOf(author)),
                SectionState.ShareSection(book),
            ),
            sectionStates(data, ContextMenuConfig()),
        )

        // Without editions the download status is Unavailable, so the download section is dropped.
        // The report-error section, turned on here by reportAnErrorFormat, comes last and carries
        // that Unavailable status. The author section is gone too, since navigation to authors is
        // off and there are no contributors.
        val withoutEditions = plainBook()
        assertEquals(
            listOf(
                SectionState.SaveSection(SaveStatus.NotSaved),
                SectionState.HistorySection(HistoryStatus.MarkedRead),
                SectionState.ShareSection(withoutEditions),
                SectionState.ReportErrorSection(withoutEditions, DownloadStatus.Unavailable),
            ),
            sectionStates(
                ContextMenuData(withoutEditions, state()),
                ContextMenuConfig(enableNavigationToAuthor = false, reportAnErrorFormat = Book.Edition.Format.Ebook),
            ),
        )
    }
}
