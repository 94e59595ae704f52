/*
 * Suspending bookmark lookup by book id, wrapped in a FetchResult.
 */
package com.jalvolin.userbooks.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.userbooks.db.Bookmark

interface UncachedBookmarkService {
    suspend fun getBookmark(bookId: Int): FetchResult<Bookmark>
}
