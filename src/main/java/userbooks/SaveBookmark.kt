/*
 * Delegates to the bookmark data source's own saveBookmark, not its DAO.
 */
package userbooks

import com.jalvolin.domainmodels.user_books.Bookmark

public suspend inline fun UserBooksRepository.saveBookmark(bookmark: Bookmark): Unit =
    bookmarkDataSource.saveBookmark(bookmark)
