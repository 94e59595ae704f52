/*
 * Gathers all pages of read books from the API flow into one list, then keeps only each book's
 * bookId as a ReadBook.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MarkedAsReadResponse
import com.jalvolin.userbooks.db.ReadBook
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.fold

internal suspend fun ApiUserBooksService.fetchReadBooks(pageLimit: Int): List<ReadBook> =
    coroutineScope {
        async {
            // Appending each page keeps the flow's emission order.
            markedAsReadBooksFromApi(pageLimit).fold(listOf<MarkedAsReadResponse.ApiReadBook>()) { readBooks, page ->
                readBooks + page
            }
        }
            .await()
            .map { apiReadBook -> ReadBook(apiReadBook.bookId) }
    }
