package com.jalvolin.android.rating

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import result.FetchFailure
import result.FetchResult
import reviews.ReviewsApiService
import app.reviews.UpvoteWorkerAction

class UpvoteWorker(
    appContext: Context,
    params: WorkerParameters,
    private val reviewsRemoteDataSource: ReviewsApiService,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Runs on the injected dispatcher; the action lambda produces the worker Result.
        return withContext(ioDispatcher, UpvoteWorkerAction(this@UpvoteWorker, null))
    }

    // action 0 upvotes the review, action 1 downvotes it
    suspend fun runAction(action: Int, reviewId: String): FetchResult<*> {
        // Unknown action codes yield a FetchFailure instead of throwing, so callers always receive
        // a FetchResult.
        return when (action) {
            0 -> {
                reviewsRemoteDataSource.upvoteReview(reviewId)
            }

            1 -> {
                reviewsRemoteDataSource.downvoteReview(reviewId)
            }

            else -> FetchFailure(IllegalArgumentException("Unsupported action $action"))
        }
    }
}
