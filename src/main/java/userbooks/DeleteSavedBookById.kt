/*
 * Passes the book id straight to the saved books DAO's deleteByBookId.
 */
package userbooks

public suspend inline fun UserBooksRepository.deleteSavedBookById(bookId: Int): Unit =
    savedBooksDataSource.dao.deleteByBookId(bookId)
