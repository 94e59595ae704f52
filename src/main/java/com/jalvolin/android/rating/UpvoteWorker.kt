/*
 * WorkManager worker that runs its work on the injected dispatcher and returns whatever Result
 * UpvoteWorkerAction produces from this worker. runAction turns a numeric action code and a review
 * id into one remote call and returns that call's FetchResult.
 */
package com.jalvolin.android.rating

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import app.reviews.UpvoteWorkerAction

class UpvoteWorker(
    appContext: Context,
    params: WorkerParameters,
    private val reviewsRemoteDataSource: ReviewsRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return withContext(ioDispatcher) { UpvoteWorkerAction(this@UpvoteWorker)() }
    }

    // action 0 upvotes the review, action 1 downvotes it
    suspend fun runAction(action: Int, reviewId: String): FetchResult<*> {
        // Any other code returns a FetchFailure instead of throwing. For example, action 2 gives a
        // failure wrapping IllegalArgumentException with the message "Unsupported action 2".
        return when (action) {
            0 -> {
                reviewsRemoteDataSource.upvoteReview(reviewId)
            }

            1 -> {
                reviewsRemoteDataSource.deleteUpvoteForReview(reviewId)
            }

            else -> FetchFailure<Unit>(IllegalArgumentException("Unsupported action $action"))
        }
    }
}
