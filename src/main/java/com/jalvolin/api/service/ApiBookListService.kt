/*
 * Adapts BookListApi to the BookListService contract.
 */
package com.jalvolin.api.service

import com.jalvolin.api.BookListApi
import com.jalvolin.api.model.toBook
import com.jalvolin.domain.mapSuccess
import com.jalvolin.domain.service.BookListService

/**
 * Fetches the list of books from the API.
 */
class ApiBookListService(
  val api: BookListApi
) : BookListService {

  /**
   * Only a successful response is mapped: each entry under embedded.books becomes a Book through
   * toBook.
   */
  override suspend fun getBookList(query: String) =
    api.getBookList(query).mapSuccess { response ->
      response.embedded.books.map { it.toBook() }
    }
}
