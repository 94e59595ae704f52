/*
 * Passes the book id straight to the read-book DAO's deleteByBookId.
 */
package userbooks

public suspend inline fun UserBooksRepository.deleteReadBookById(bookId: Int): Unit =
    readBookDataSource.dao.deleteByBookId(bookId)
