/*
 * Gathers every saved-book page from the fetcher's flow into one list, then maps each entry to a
 * SavedBook.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.SavedBooksResponse
import com.jalvolin.userbooks.db.SavedBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.fold

suspend fun CoroutineScope.fetchSavedBooks(
    fetcher: UserBookStateFetcher,
    pageLimit: Int,
): List<SavedBook> {
    val fetchedSavedBooks = async {
        fetcher.savedBooksFromApi(pageLimit).fold(listOf<SavedBooksResponse.ApiSavedBook>()) { savedBooks, books ->
            savedBooks + books
        }
    }
    // Only id and date are carried over. An empty flow gives an empty list.
    return fetchedSavedBooks.await().map { SavedBook(it.bookId, it.date) }
}
