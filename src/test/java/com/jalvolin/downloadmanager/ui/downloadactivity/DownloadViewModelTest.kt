/*
 * Tests the downloads screen's view model against a data source that is a java.lang.reflect.Proxy
 * and records each call by method name and arguments, leaving out any coroutine Continuation. The
 * view model gets a download manager over that proxy and callbacks that answer every book lookup
 * with the same two stored books. Both dispatchers are Dispatchers.Unconfined, so its coroutines
 * start in the calling thread. The tests cover three things: pairing files with books, mapping a
 * single file to its card's download state, and selection and removal through the edit state,
 * where removal's lookup is read back from the recorded calls.
 */
package com.jalvolin.downloadmanager.ui.downloadactivity

import com.jalvolin.android.R
import com.jalvolin.common.ui.RemovableItemsEditor.EditMode
import com.jalvolin.compose_ui.components.book_cards.BookCardDownloadState
import com.jalvolin.compose_ui.components.book_cards.CheckBoxState
import com.jalvolin.compose_ui.components.book_cards.ShowDownloadError
import com.jalvolin.compose_ui.components.book_cards.ShowDownloadSize
import com.jalvolin.domain.datasource.local.DownloadLocalDataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.download.FileType
import com.jalvolin.downloadmanager.DownloadCallbacks
import com.jalvolin.downloadmanager.downloadManagerOver
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadViewModelTest {

    /**
     * Each entry pairs a called method's name with its arguments. The last test clears the list
     * just before removal, so only that call's lookups remain.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** No files stream in; the removal's lookup finds none, and every call is recorded. */
    private val files = Proxy.newProxyInstance(
        DownloadLocalDataSource::class.java.classLoader,
        arrayOf(DownloadLocalDataSource::class.java),
    ) { _, method, args ->
        calls += method.name to args.orEmpty().filterNot { it is kotlin.coroutines.Continuation<*> }
        // Flows never emit, the LiveData holds no value and list lookups come back empty. Any
        // other method, suspend writes included, returns Unit.
        when (method.name) {
            "downloadFilesFlow", "flowByIsbn" -> emptyFlow<Any>()
            "liveDownloadFiles" -> androidx.lifecycle.MutableLiveData<Any>()
            "findByIsbns", "downloadFiles", "downloadQueue" -> emptyList<DownloadFile>()
            else -> Unit
        }
    } as DownloadLocalDataSource

    /**
     * Makes a book with a single audiobook edition carrying the given ISBN. The share URL is built
     * from the id, and the other optional fields are null or empty.
     */
    private fun book(id: Int, title: String, isbn: String) = Book(
        id = id, title = title, summary = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/$id", audiobookLength = null, ebookLengthInPages = null,
        editions = listOf(
            Book.Edition(isbn, Book.Edition.Format.AudioBook, null, null, null, emptyList(), emptyList(), false, null, null)
        ),
        upcomingEditions = emptyList(), genres = emptyList(), series = null, contentTypeTags = emptyList(),
        relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(), ebookDurationSeconds = null,
    )

    /**
     * Birds comes before Apples here, so a sort by title has to reorder them.
     */
    private val stored = listOf(book(1, "Birds", "isbn-b"), book(2, "Apples", "isbn-a"))

    private val viewModel = DownloadViewModel(
        downloadManagerOver(files),
        object : DownloadCallbacks {
            // Goes through getBooks, which ignores its ISBNs, so this always yields the first
            // stored book, Birds.
            override suspend fun getBook(isbn: String) = getBooks(listOf(isbn)).firstOrNull()
            override suspend fun getBooks(isbns: List<String>) = stored
        },
        Dispatchers.Unconfined,
        Dispatchers.Unconfined,
    )

    /**
     * With the defaults the file is a queued audiobook: progress 0, size 0 and no error. Its path
     * is built from the ISBN.
     */
    private fun file(isbn: String, type: FileType = FileType.AudioBook, progress: Long = 0, size: Long = 0, error: DownloadError? = null) =
        DownloadFile(isbn = isbn, fileName = "/tmp/$isbn", type = type, progress = progress, fileSize = size, error = error)

    @Test
    fun eachRowPairsAFileWithItsStoredBookByTitleAndFilesWithoutABookAreLeftOut() {
        // Both stored books come back whatever ISBNs are asked, so a row exists only where a
        // file's ISBN matches a book's edition. From b, x, a, the row for isbn-x is dropped and
        // the rest come out sorted by title: Apples, then Birds.
        val rows = runBlocking { viewModel.toDownloadedBooks(listOf(file("isbn-b"), file("isbn-x"), file("isbn-a"))) }
        assertEquals(listOf("Apples" to "isbn-a", "Birds" to "isbn-b"), rows.map { it.book.title to it.downloadFile.isbn })
    }

    @Test
    fun aCardShowsItsFilesSizeProgressLabelOrError() {
        // A finished file (100 of 100) shows its size, 100, with no percent or label.
        assertEquals(
            BookCardDownloadState(true, false, showDownloadSize = ShowDownloadSize.ShowFileSize(100)),
            file("a", progress = 100, size = 100).toBookCardDecorationData().downloadState,
        )
        // An e-book at 25 of 100 bytes shows 25 percent, the downloading label and both numbers as
        // progress size.
        assertEquals(
            BookCardDownloadState(
                false, false, progressPercent = 25, downloadStateLabel = R.string.general_downloading,
                showDownloadSize = ShowDownloadSize.ShowProgressSize(25, 100),
            ),
            file("a", FileType.EBook, progress = 25, size = 100).toBookCardDecorationData().downloadState,
        )
        // A queued file has no size yet, so it shows nothing but its book.
        assertEquals(BookCardDownloadState(false, false), file("a").toBookCardDecorationData().downloadState)
        // A Temporary error shows as retryable.
        assertEquals(
            ShowDownloadError(isErrorRetryable = true),
            file("a", progress = 10, size = 100, error = DownloadError.Temporary).toBookCardDecorationData().downloadState?.showDownloadError,
        )
        // A Fatal error shows as not retryable, even on a queued file with size 0 that would
        // otherwise show only its book.
        assertEquals(
            ShowDownloadError(isErrorRetryable = false),
            file("a", error = DownloadError.Fatal).toBookCardDecorationData().downloadState?.showDownloadError,
        )
    }

    @Test
    fun selectedRowsAreCheckedByIsbnAndRemovingThemLeavesEditing() {
        val birds = DownloadedBook(stored[0], file("isbn-b"))
        val apples = DownloadedBook(stored[1], file("isbn-a"))
        // The box watches a Birds row whose file (5 of 10) differs from the selected row's file,
        // so a checked box shows that selection matches by ISBN.
        val checkBox = viewModel.checkBoxStateFlow(DownloadedBook(stored[0], file("isbn-b", progress = 5, size = 10)))
        // The observer keeps editMode active while the test sets and reads it.
        viewModel.edit.editMode.observeForever {}
        viewModel.edit.mutableEditMode.value = EditMode.Enabled
        viewModel.edit.toggleIsEditing()
        viewModel.edit.setSelected(arrayListOf(birds, apples))
        // Suspends until a value with a visible box arrives, so the assertion below sees the
        // settled state.
        runBlocking { checkBox.first { it?.isVisible == true } }
        assertEquals(CheckBoxState(isVisible = true, isChecked = true), checkBox.value)

        // Clears the record so the single() below checks the removal's lookups alone; it fails if
        // findByIsbns was called other than exactly once.
        calls.clear()
        viewModel.removeDownloadedFiles(listOf(birds, apples))
        // The one argument is the ISBN list, in the order the rows were passed.
        assertEquals(listOf("isbn-b", "isbn-a"), calls.single { it.first == "findByIsbns" }.second.single())
        assertEquals(EditMode.Enabled, viewModel.edit.editMode.value)
    }
}
