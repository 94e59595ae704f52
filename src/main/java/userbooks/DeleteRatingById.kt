/*
 * Passes the book id straight to the rating DAO's deleteByBookId.
 */
package userbooks

public suspend inline fun UserBooksRepository.deleteRatingById(bookId: Int): Unit =
    ratingDataSource.dao.deleteByBookId(bookId)
