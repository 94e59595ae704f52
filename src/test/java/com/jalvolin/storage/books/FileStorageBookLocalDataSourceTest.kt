/*
 * Checks that FileStorageBookLocalDataSource stores books as files under a temporary folder, using
 * the Moshi instance NetworkModule provides, and reads them back by id or ISBN. Storage is lazy
 * because TemporaryFolder's root exists only after the rule has created it for the test. A
 * cleaning step keeps only the ids it is given, and a missing or malformed file reads as null.
 */
package com.jalvolin.storage.books

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.domainmodels.Book
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class FileStorageBookLocalDataSourceTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val storage by lazy { FileStorageBookLocalDataSource(folder.root, NetworkModule_ProvideMoshiFactory(NetworkModule()).get()) }

    /**
     * Builds a minimal book. Only the id, the title derived from it and a single audiobook edition
     * with the given ISBN differ between books.
     */
    private fun book(id: Int, isbn: String) = Book(
        id = id, title = "Book $id", summary = null, language = "sv", jalvolinPublishDate = null,
        originalPublishYear = null, bookRating = null, narratingRating = null, coverUrl = null,
        shareUrl = "https://example.test/$id", audiobookLength = null, ebookLengthInPages = null,
        editions = listOf(
            Book.Edition(isbn, Book.Edition.Format.AudioBook, null, null, null, emptyList(), emptyList(), false, null, null)
        ),
        upcomingEditions = emptyList(), genres = emptyList(), series = null, contentTypeTags = emptyList(),
        relatedReadingsUrl = null, nextContentUrl = null, badges = emptyList(), ebookDurationSeconds = null,
    )

    /**
     * Book 2 is found by id and by its edition's ISBN. Cleaning with the set {2} removes book 1
     * and leaves book 2 with its edition intact.
     */
    @Test
    fun storedBooksAreFoundByIdAndIsbnAndCleaningKeepsOnlyTheGivenIds() = runBlocking {
        storage.storeBook(book(1, "isbn-1"))
        storage.storeBook(book(2, "isbn-2"))

        assertEquals("Book 2", storage.loadBook(2)?.title)
        assertEquals(listOf(2), storage.loadBooksByIsbns(listOf("isbn-2")).map { it.id })

        storage.cleanStorage(setOf(2))
        assertNull(storage.loadBook(1))
        assertEquals(listOf("isbn-2"), storage.loadBook(2)?.editions?.map { it.isbn })
    }

    @Test
    fun aMissingOrUnreadableFileReadsAsNoBook() = runBlocking {
        assertNull(storage.loadBook(7))
        // Writes malformed JSON where book 8's file would be. The test expects loading it to give
        // null rather than throw.
        File(folder.root, "bookModels/8").writeText("{not json")
        assertNull(storage.loadBook(8))
    }
}
