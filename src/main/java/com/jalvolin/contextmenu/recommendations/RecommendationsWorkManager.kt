package com.jalvolin.contextmenu.recommendations

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.jalvolin.domainmodels.RecommendationDislike
import com.squareup.moshi.Moshi

class RecommendationsWorkManager(
    val workManager: WorkManager,
    val moshi: Moshi
) {
    /**
     * Created on first access and then reused, not rebuilt per call.
     */
    private val recommendationsAdapter by lazy {
        moshi.adapter(RecommendationDislike::class.java)
    }

    /**
     * Queues the dislike for [RecommendationsDislikeWorker], as JSON in its input, to be sent once
     * the device is online. APPEND_OR_REPLACE queues it after pending dislikes, or starts a new
     * chain if the previous one failed or was cancelled.
     */
    fun dislikeRecommendation(dislike: RecommendationDislike) {
        val input = Data.Builder()
            .putString("recommendation-dislike-key", recommendationsAdapter.toJson(dislike))
            .build()
        val request = OneTimeWorkRequest.Builder(RecommendationsDislikeWorker::class.java)
            .addTag("recommendationDislikeWorker")
            .setConstraints(Constraints(NetworkType.CONNECTED))
            .setInputData(input)
            .build()
        workManager.enqueueUniqueWork(
            "recommendation-dislike-worker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request,
        )
    }
}
