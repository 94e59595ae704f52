/*
 * Passes the book id straight to the review DAO's deleteByBookId.
 */
package userbooks

public suspend inline fun UserBooksRepository.deleteReviewById(bookId: Int): Unit =
    reviewDataSource.dao.deleteByBookId(bookId)
