package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.SavedBooksResponse
import com.jalvolin.userbooks.db.SavedBook
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.fold

/**
 * Later pages come first while each page keeps its own order, unlike fetchReadBooks, which
 * preserves emission order.
 */
internal suspend fun ApiUserBooksService.fetchSavedBooks(pageLimit: Int): List<SavedBook> =
    coroutineScope {
        async {
            // Each newly emitted page is placed in front of the pages collected so far.
            savedBooksFromApi(pageLimit).fold(listOf<SavedBooksResponse.ApiSavedBook>()) { a, n -> n + a }
        }
            .await()
            .map { book -> SavedBook(book.bookId, book.date) }
    }
