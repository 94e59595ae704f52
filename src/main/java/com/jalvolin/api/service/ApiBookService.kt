/*
 * Loads single books for the domain layer, either by ISBN or by numeric id. All three fetches run
 * the same pipeline. The API result is mapped to a Book on success, HTTP errors are converted so
 * that 404 and 410 become DisapprovedBookException, and the result is then passed through
 * sanitizeResult with the injected sanitizer.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapHttpException
import com.jalvolin.domain.mapSuccess
import com.jalvolin.api.ApiBookApi
import com.jalvolin.api.book.ApiBook
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.book.BookSanitizer
import com.jalvolin.domain.book.sanitizeResult
import com.jalvolin.domain.discovery.ApiRoute
import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.service.BookRemoteDataSource
import com.jalvolin.domainmodels.Book
import retrofit2.HttpException

class ApiBookService(
    private val api: ApiBookApi,
    private val sanitizer: BookSanitizer,
    private val discoveryLinkProvider: DiscoveryLinkProvider,
) : BookRemoteDataSource {
    /**
     * The ISBN goes straight to the API call, and no discovery link is resolved for it.
     */
    override suspend fun getBookByIsbn(isbn: String): FetchResult<Book> =
        api
            .getBookByIsbnResult(isbn)
            .mapSuccess(ApiBook::mapApiBookToBook)
            .mapHttpException(HttpException::toDomainException)
            .sanitizeResult(sanitizer)

    override suspend fun getBookResult(id: Int): FetchResult<Book> {
        // The request URL comes from the discovery link provider for the Books route with this id,
        // not from a fixed path.
        val url = discoveryLinkProvider.getUrl(ApiRoute.Books(id))
        return api
            .getBookResult(url)
            .mapSuccess(ApiBook::mapApiBookToBook)
            .mapHttpException(HttpException::toDomainException)
            .sanitizeResult(sanitizer)
    }

    /**
     * This matches getBookResult except for the API method it calls.
     */
    override suspend fun getBookResultNoCache(id: Int): FetchResult<Book> {
        val url = discoveryLinkProvider.getUrl(ApiRoute.Books(id))
        return api
            .getBookResultNoCache(url)
            .mapSuccess(ApiBook::mapApiBookToBook)
            .mapHttpException(HttpException::toDomainException)
            .sanitizeResult(sanitizer)
    }
}
