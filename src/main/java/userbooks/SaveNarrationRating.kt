/*
 * Copies the book id and rating into a NarrationRatingEntity and inserts it through the narration
 * rating DAO.
 */
package userbooks

import com.jalvolin.domainmodels.user_books.NarrationRating
import app.cast2.NarrationRatingEntity

public suspend inline fun UserBooksRepository.saveNarrationRating(narrationRating: NarrationRating): Unit {
    val entity = NarrationRatingEntity(narrationRating.bookId, narrationRating.rating)
    narrationRatingDataSource.dao.insert(entity)
}
