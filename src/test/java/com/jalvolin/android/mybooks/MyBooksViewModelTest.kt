/*
 * Checks MyBooksViewModel's edit mode. While editing, clicks toggle a book in the selection
 * instead of navigating, and removing a selection sends RemoveFromMyBooks for each book and
 * returns edit mode to Enabled. The view model is built over a repository proxy with no books and
 * a user book state repository over an idle download manager. In both tests, setSelected with an
 * empty list puts it into Editing before any click, which the later Editing assertions rely on.
 */
package com.jalvolin.android.mybooks

import com.jalvolin.android.rating.idleDownloadManager
import com.jalvolin.android.rating.unused
import com.jalvolin.common.ui.RemovableItemsEditor.EditMode
import com.jalvolin.domain.bookaction.BookActionHandler
import com.jalvolin.domainmodels.action.BookAction
import com.jalvolin.domainmodels.download.DownloadState
import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.decoration.DefaultUserBookStateRepository
import com.jalvolin.userbooks.repository.MyBooksRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyBooksViewModelTest {

    /**
     * Books differ only by id, title and share URL, so two calls with the same id compare equal,
     * which the assertions on freshly built books rely on.
     */
    private fun book(id: Int) = Book(
        id = id, title = "Book $id", summary = null, language = "sv", jalvolinPublishDate = null, originalPublishYear = null,
        bookRating = null, narratingRating = null, coverUrl = null, shareUrl = "https://example.test/share/$id",
        audiobookLength = null, ebookLengthInPages = null, editions = emptyList(), upcomingEditions = emptyList(),
        genres = emptyList(), series = null, relatedReadingsUrl = null, nextContentUrl = null,
    )

    /** A repository with no books that accepts the sort reset. */
    private val emptyMyBooks =
        Proxy.newProxyInstance(MyBooksRepository::class.java.classLoader, arrayOf(MyBooksRepository::class.java)) { _, method, _ ->
            if (method.name == "getMyBooksCurrentSortingFlow") flowOf(emptyList<Book>()) else null
        } as MyBooksRepository

    @Test
    fun whileEditingAClickTogglesTheSelectionInsteadOfOpeningTheBook() {
        val viewModel =
            MyBooksViewModel(unused(), emptyMyBooks, DefaultUserBookStateRepository(unused(), idleDownloadManager()))
        // Gives the edit mode LiveData an active observer, so a value derived from other sources
        // is kept up to date.
        viewModel.edit.editMode.observeForever {}
        viewModel.edit.setSelected(arrayListOf())
        // Clicks on 1, 2, 1 select book 1, select book 2, then deselect book 1, leaving only book
        // 2; none of them sets the navigation value.
        viewModel.onBookItemClicked(book(1))
        viewModel.onBookItemClicked(book(2))
        viewModel.onBookItemClicked(book(1))
        assertEquals(EditMode.Editing(listOf(book(2))), viewModel.edit.editMode.value)
        assertNull(viewModel.navigateToBookWithId.value)

        // Leaving editing makes the next click navigate to the clicked book.
        viewModel.edit.toggleIsEditing()
        viewModel.onBookItemClicked(book(1))
        assertEquals(book(1), viewModel.navigateToBookWithId.value)
    }

    @Test
    fun removingTheSelectionRemovesEachBookLeavesEditingAndAsksOnlyForDownloadedBooks() {
        // removed collects the ids the handler is asked to remove; only book 2 counts as
        // downloaded, so only it makes shouldPromptDownload true.
        val removed = mutableListOf<Int>()
        val downloaded = setOf(2)
        val actions = object : BookActionHandler {
            override fun handleBookAction(action: BookAction, book: Book) {
                if (action == BookAction.RemoveFromMyBooks) removed += book.id
            }
            override fun handleDownloadAction(book: Book, audioIsbn: String?, ebookIsbn: String?, downloadState: DownloadState) = Unit
            override suspend fun shouldPromptDownload(action: BookAction, book: Book) = book.id in downloaded
            override suspend fun handleDownloadEBookAction(book: Book) = Unit
        }
        val viewModel = MyBooksViewModel(actions, emptyMyBooks, DefaultUserBookStateRepository(unused(), idleDownloadManager()))
        viewModel.edit.editMode.observeForever {}
        viewModel.edit.setSelected(arrayListOf())

        // The confirmation is wanted only when some selected book would prompt: the empty list and
        // books 1 and 3 give false, books 1 and 2 give true because of book 2.
        runBlocking {
            assertFalse(viewModel.showRemoveSelectedBooksFromMyBooksConfirmation(emptyList()))
            assertFalse(viewModel.showRemoveSelectedBooksFromMyBooksConfirmation(listOf(book(1), book(3))))
            assertTrue(viewModel.showRemoveSelectedBooksFromMyBooksConfirmation(listOf(book(1), book(2))))
        }

        // Both books are removed in list order whatever their download state, and edit mode drops
        // from Editing back to Enabled.
        viewModel.removeSelectedBooksFromMyBooks(listOf(book(1), book(2)))
        assertEquals(listOf(1, 2), removed)
        assertEquals(EditMode.Enabled, viewModel.edit.editMode.value)
    }
}
