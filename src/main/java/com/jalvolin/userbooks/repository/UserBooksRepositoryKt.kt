@file:JvmName("UserBooksRepositoryKt")

package com.jalvolin.userbooks.repository

import com.jalvolin.domainmodels.Book
import com.jalvolin.userbooks.db.Bookmark
import org.joda.time.DateTime

/** Creates a bookmark for the book in the given format if none exists yet. */
internal suspend fun UserBooksRepository.prepareBookConsumption(book: Book, format: Book.Edition.Format) {
    if (getBookmark(book.id) == null) {
        // The new bookmark is stamped with the current time. An existing bookmark is left
        // untouched, including its format.
        addBookmarkAsync(book, Bookmark(book.id, DateTime.now(), format))
    }
}
