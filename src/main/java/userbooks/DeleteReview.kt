package userbooks

import com.jalvolin.domainmodels.Review
import app.cast2.ReviewEntity

/**
 * Builds the entity from bookId alone; other review fields are ignored.
 */
public suspend inline fun UserBooksRepository.deleteReview(review: Review): Unit {
    // Only the key is needed to delete the stored review
    val entity = ReviewEntity(review.bookId)
    reviewDataSource.dao.delete(entity)
}
