/*
 * Fetches six kinds of user data from the remote service at the same time, then writes all of the
 * results to the database in one transaction. Each fetch runs as an async child of the caller's
 * scope and catches its own Exception, logging it and yielding null. A failed request therefore
 * doesn't fail the other fetches, and its null is passed on to ReadingDataSyncJob. The service and
 * the storage come from casting the repository's fields, and a cast throws ClassCastException if a
 * field holds another type.
 */
package app.sync

import app.books.sync.ReadingDataSyncJob
import app.books.sync.UserBooksStorageCleaner
import app.database.transaction
import timber.log.Timber
import app.remote.UserBooksService
import com.jalvolin.android.sync.SyncServiceException
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.user_books.FinishedBook
import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import com.jalvolin.domainmodels.user_books.ReadBook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import userbooks.SyncRepository

class SyncRemainingMyDataJob(
  private val syncRepository: SyncRepository,
) {

  suspend operator fun invoke(
    scope: CoroutineScope,
  ) {
    Timber.d("Start syncing remaining /my data")
    // Each fetch passes 100 to the service, except getBookReviews, which passes 30.
    val finishedBooks = scope.async {
      try {
        (syncRepository.service as UserBooksService).getFinishedBooks(100)
      } catch (e: Exception) {
        Timber.e(
          SyncServiceException(),
          "Failed fetching: ${FinishedBook::class.java} with error: $e",
        )
        // Null marks a failed fetch, and ReadingDataSyncJob receives it in place of that result.
        null
      }
    }
    val readBooks = scope.async {
      try {
        (syncRepository.service as UserBooksService).getReadBooks(100)
      } catch (e: Exception) {
        Timber.e(
          SyncServiceException(),
          "Failed fetching: ${ReadBook::class.java} with error: $e",
        )
        null
      }
    }
    val ratings = scope.async {
      try {
        (syncRepository.service as UserBooksService).getRatings(100)
      } catch (e: Exception) {
        Timber.e(
          SyncServiceException(),
          "Failed fetching: ${Rating::class.java} with error: $e",
        )
        null
      }
    }

    val narrationRatings = scope.async {
      try {
        (syncRepository.service as UserBooksService).getNarrationRatings(100)
      } catch (e: Exception) {
        Timber.e(
          SyncServiceException(),
          "Failed fetching: ${NarrationRating::class.java} with error: $e",
        )
        null
      }
    }

    val bookReviews = scope.async {
      try {
        (syncRepository.service as UserBooksService).getBookReviews(30)
      } catch (e: Exception) {
        Timber.e(
          SyncServiceException(),
          "Failed fetching: ${Int::class.javaObjectType} with error: $e",
        )
        null
      }
    }

    val followedAuthors = scope.async {
      try {
        (syncRepository.service as UserBooksService).getFollowedAuthors(100)
      } catch (e: Exception) {
        Timber.e(
          SyncServiceException(),
          "Failed fetching: ${Follow::class.java} with error: $e",
        )
        null
      }
    }

    // Wait for all of them to finish
    val completedFinishedBooks = finishedBooks.await()
    // All six requests were started above, so awaiting them one after another takes about as long
    // as the slowest request.
    val completedReadBooks = readBooks.await()
    val completedRatings = ratings.await()
    val completedNarrationRatings = narrationRatings.await()
    val completedBookReviews = bookReviews.await()
    val completedFollowedAuthors = followedAuthors.await()

    Timber.d("Done syncing remaining /my data")

    // Store all fetched data in a single database transaction
    val storage = syncRepository.translation as UserBooksStorageCleaner
    // The transaction starts only after all six awaits return. Arguments go in a different order
    // than the fetches: ratings first, then finished books and read books.
    storage.database.transaction(
      ReadingDataSyncJob(
        completedRatings,
        completedFinishedBooks,
        completedReadBooks,
        completedNarrationRatings,
        completedBookReviews,
        completedFollowedAuthors,
        storage,
      ),
    )
  }
}
