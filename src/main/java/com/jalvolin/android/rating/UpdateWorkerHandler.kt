/*
 * Turns upvote and remove-upvote requests for a review into WorkManager jobs that run only once a
 * network connection is available. Both scheduling methods funnel into enqueueWork, which packs an
 * action code and the review id as input data for UpvoteWorker.
 */
package com.jalvolin.android.rating

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.jalvolin.domain.worker.UpvoteWorkScheduler

class UpdateWorkerHandler(val workManager: WorkManager) : UpvoteWorkScheduler {
    override fun scheduleDeleteUpvoteForReview(reviewId: String) {
        // Action code 1 requests removal and 0 requests an upvote; both travel under the
        // "upvote_action" key.
        enqueueWork(1, reviewId)
    }

    override fun scheduleUpvoteReview(reviewId: String) {
        enqueueWork(0, reviewId)
    }

    fun enqueueWork(upvoteAction: Int, reviewId: String) {
        val data = workDataOf(
            "upvote_action" to upvoteAction,
            "review_id" to reviewId,
        )
        // The shared tag lets every such job be queried or cancelled together, whereas the unique
        // name below separates them per review.
        val workRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<UpvoteWorker>()
            .addTag("UpvoteWorker")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(data)
            .build()

        // One unique work per review, so a newer action replaces a pending one
        workManager.enqueueUniqueWork(
            "upvote_worker$reviewId",
            ExistingWorkPolicy.REPLACE,
            workRequest,
        )
    }
}
