/*
 * Fetches a bookmark from UserBooksApi on every getBookmark call, with no cache in between, and
 * maps a success result into the db Bookmark through toBookmark.
 */
package com.jalvolin.userbooks.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.mapSuccess
import com.jalvolin.userbooks.api.toBookmark
import com.jalvolin.userbooks.api.UserBooksApi
import com.jalvolin.userbooks.db.Bookmark

internal class ApiUncachedBookmarkService(
    private val userBooksApi: UserBooksApi
) : UncachedBookmarkService {
    override suspend fun getBookmark(bookId: Int): FetchResult<Bookmark> {
        return userBooksApi.getBookmark(bookId).mapSuccess { it.toBookmark() }
    }
}
