/*
 * Tests how the takedown view model turns recent bookmarks into takedown events and stored
 * takedowns for the logged-in user. The fakes answer by method name: a sync that does nothing, a
 * fixed list of bookmarks, book lookups that record each requested id, and a user source. The real
 * storage begins with one takedown already passed and one still ahead. The test traces which
 * bookmarks lead to a book fetch, which books are emitted and what is stored. A second test shows
 * that with no user nothing is fetched or stored.
 */
package com.jalvolin.android.takedowns

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.jalvolin.android.plainBook
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.User
import com.jalvolin.storage.takedowns.Takedown
import com.jalvolin.storage.takedowns.TakedownStorage
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.sync.fakeApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TakedownViewModelTest {

    private val storage = TakedownStorage(RuntimeEnvironment.getApplication())
    /**
     * One shared future unpublish date, so stored and expected takedowns can be compared exactly.
     */
    private val leaving = DateTime.now().plusDays(10)

    /**
     * Only the format and the unpublish date vary; the ISBN is built from the format.
     */
    private fun edition(format: Book.Edition.Format, unpublish: DateTime?) =
        Book.Edition("isbn-$format", format, null, null, unpublish, emptyList(), emptyList(), false, null, null)

    /**
     * Every book has an audiobook and an e-book edition, and each edition can be given its own
     * unpublish date.
     */
    private fun book(id: Int, audioUnpublish: DateTime?, ebookUnpublish: DateTime? = null) = plainBook(
        editions = listOf(edition(Book.Edition.Format.AudioBook, audioUnpublish), edition(Book.Edition.Format.Ebook, ebookUnpublish)),
    ).copy(id = id)

    private fun viewModel(user: User?, bookmarks: List<Bookmark>, books: Map<Int, Book>, fetched: MutableList<Int>) = TakedownViewModel(
        fakeApi { name, _ -> if (name == "performWorkBlocking") Unit else null },
        fakeApi { name, _ -> if (name == "allBookmarks") bookmarks else null },
        fakeApi { name, id -> if (name == "getBookById") { fetched += id; FetchSuccess(books.getValue(id)) } else null },
        object : UserLocalDataSource by fakeApi<UserLocalDataSource>(answers = { _, _ -> null }) {
            override fun getUser() = user
        },
        storage,
        fakeApi { name, _ -> if (name == "liveIsLoggedIn") MutableLiveData(true) else null },
    )

    @Test
    fun afterTheSyncOnlyRecentBookmarksInALeavingEditionBecomeTakedowns() = runBlocking {
        val recent = DateTime.now().minusDays(1)
        // A stored takedown whose date has passed is pruned; one still ahead keeps its book out
        // of the check.
        storage.setTakedowns(7, listOf(Takedown(99, DateTime.now().minusDays(1)), Takedown(4, leaving)))
        val fetched = mutableListOf<Int>()
        // Books 1 to 4 lose only their audiobook; book 5 loses both editions.
        val books = mapOf(1 to book(1, leaving), 2 to book(2, leaving), 3 to book(3, leaving), 4 to book(4, leaving), 5 to book(5, leaving, leaving))
        val viewModel = viewModel(
            User(userId = 7),
            listOf(
                Bookmark(1, recent, Book.Edition.Format.AudioBook, audioBookPosition = 30),
                // Read as an e-book, but only the audiobook leaves.
                Bookmark(2, recent, Book.Edition.Format.Ebook, ebookPosition = "epubcfi(/6/2)"),
                // Older than 90 days.
                Bookmark(3, DateTime.now().minusDays(91), Book.Edition.Format.AudioBook, audioBookPosition = 30),
                Bookmark(4, recent, Book.Edition.Format.AudioBook, audioBookPosition = 30),
                Bookmark(5, recent, Book.Edition.Format.AudioBook, audioBookPosition = 30),
            ),
            books,
            fetched,
        )
        shadowOf(Looper.getMainLooper()).idle()

        // Bookmark 1 is read as an audiobook that leaves, so it is emitted. Bookmark 2 is read as
        // an e-book that stays, so it is not. Bookmarks 3 and 4 are never fetched. Bookmark 5
        // leaves in both formats, so it is emitted.
        assertEquals(listOf(books[1], books[5]), viewModel.takedownEvents.first())
        // Book 3 is skipped as too old and book 4 because of its stored takedown, so only 1, 2 and
        // 5 are looked up.
        assertEquals(listOf(1, 2, 5), fetched)
        // One takedown for each leaving edition, then the stored ones still ahead.
        assertEquals(
            listOf(Takedown(1, leaving), Takedown(5, leaving), Takedown(5, leaving), Takedown(4, leaving)).map { it.bookId to it.takeDownDate.millis },
            storage.getTakedowns(7).map { it.bookId to it.takeDownDate.millis },
        )
    }

    @Test
    fun withoutAUserNothingIsReadOrStored() {
        val fetched = mutableListOf<Int>()
        // With a null user the bookmark and the book are there, yet none of them is read.
        viewModel(null, listOf(Bookmark(1, DateTime.now(), Book.Edition.Format.AudioBook, audioBookPosition = 1)), mapOf(1 to book(1, leaving)), fetched)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Int>(), fetched)
        assertEquals(emptyList<Takedown>(), storage.getTakedowns(7))
    }
}
