/*
 * Copies the book id and rating into a RatingEntity and inserts it via the rating DAO.
 */
package userbooks

import com.jalvolin.domainmodels.user_books.Rating
import app.cast2.RatingEntity

public suspend inline fun UserBooksRepository.saveRating(rating: Rating): Unit {
    val entity = RatingEntity(rating.bookId, rating.rating)
    ratingDataSource.dao.insert(entity)
}
