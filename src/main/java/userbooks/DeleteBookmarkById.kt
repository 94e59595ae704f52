/*
 * Passes the book id straight to the bookmark DAO's deleteByBookId.
 */
package userbooks

public suspend inline fun UserBooksRepository.deleteBookmarkById(bookId: Int): Unit =
    bookmarkDataSource.dao.deleteByBookId(bookId)
