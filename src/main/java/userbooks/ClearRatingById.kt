/*
 * Forwards the book id to the rating DAO's clearByBookId call.
 */
package userbooks

public suspend inline fun UserBooksRepository.clearRatingById(bookId: Int): Unit =
    ratingDataSource.dao.clearByBookId(bookId)
