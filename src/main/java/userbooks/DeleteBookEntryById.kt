/*
 * Passes the book id straight to the book entries DAO's deleteByBookId.
 */
package userbooks

public suspend inline fun UserBooksRepository.deleteBookEntryById(bookId: Int): Unit =
    bookEntriesDataSource.dao.deleteByBookId(bookId)
