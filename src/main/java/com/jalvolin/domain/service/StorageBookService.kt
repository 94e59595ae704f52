/*
 * Serves books from storage when present, otherwise from the wrapped BookService. A stored book is
 * returned directly unless upcomingEditionWillBeAvailableSoon is set; then the base result is
 * fetched, stored only on success, and returned.
 */
package com.jalvolin.domain.service

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.upcomingEditionWillBeAvailableSoon
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.storage.BookStorage
import com.jalvolin.domainmodels.Book

internal class StorageBookService(
  private val baseService: BookService,
  private val bookStorage: BookStorage
) : BookService {

  override suspend fun getBookResult(id: Int): FetchResult<Book> {
    val storedBook = bookStorage.loadBook(id)

    // A storage miss is fetched but not stored here.
    if (storedBook == null) {
      return baseService.getBookResult(id)
    } else if (!storedBook.upcomingEditionWillBeAvailableSoon) {
      return FetchSuccess(storedBook)
    }

    // Refresh the stored book from the base service and keep the fetched version
    val baseServiceResult = baseService.getBookResult(id)
    baseServiceResult.successValue()?.let { loadedBook -> bookStorage.storeBook(loadedBook) }
    return baseServiceResult
  }
}
