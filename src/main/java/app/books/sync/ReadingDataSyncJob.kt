/*
 * Mirrors reading data into local storage. For each non-null list, its table is emptied and then
 * refilled with the list's items mapped to entities. The lists are handled one after another in a
 * fixed order, from ratings to follows, each on its own. A null list leaves its table untouched,
 * while an empty list clears it.
 */
package app.books.sync

import app.cast2.ReviewEntity
import app.cast2.toEntity
import app.cast2.toFollowEntity
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.user_books.FinishedBook
import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import com.jalvolin.domainmodels.user_books.ReadBook

// Replaces the stored rows of every given list; returns null when no follows were given.
suspend fun syncReadingData(
    ratings: List<Rating>?,
    finishedBooks: List<FinishedBook>?,
    readBooks: List<ReadBook>?,
    narrationRatings: List<NarrationRating>?,
    bookIds: List<Number>?,
    follows: List<Follow>?,
    repositories: UserBooksStorageCleaner,
): Unit? {
    // The deleteAll call comes before insertAll so the table ends up holding only the given rows.
    ratings?.let {
        repositories.ratingLocalDataSource.dao.deleteAll()
        repositories.ratingLocalDataSource.dao.insertAll(it.map { rating -> rating.toEntity() })
    }
    finishedBooks?.let {
        repositories.finishedBookLocalDataSource.dao.deleteAll()
        repositories.finishedBookLocalDataSource.dao.insertAll(it.map { fb -> fb.toEntity() })
    }
    readBooks?.let {
        repositories.readBookLocalDataSource.dao.deleteAll()
        repositories.readBookLocalDataSource.dao.insertAll(it.map { rb -> rb.toEntity() })
    }
    narrationRatings?.let {
        repositories.narrationRatingLocalDataSource.dao.deleteAll()
        repositories.narrationRatingLocalDataSource.dao.insertAll(it.map { nr -> nr.toEntity() })
    }
    // Reviews are rebuilt from bare ids. Each Number is truncated by toInt, so 12.7 becomes bookId
    // 12, and only bookId is passed to ReviewEntity.
    bookIds?.let {
        repositories.reviewLocalDataSource.dao.deleteAll()
        repositories.reviewLocalDataSource.dao.insertAll(it.map { id -> ReviewEntity(bookId = id.toInt()) })
    }
    // The let result becomes the function's result, so follows decide the return value whatever
    // the other lists did.
    return follows?.let {
        repositories.followLocalDataSource.dao.deleteAll()
        repositories.followLocalDataSource.dao.insertAll(it.map { f -> f.toFollowEntity() })
    }
}
