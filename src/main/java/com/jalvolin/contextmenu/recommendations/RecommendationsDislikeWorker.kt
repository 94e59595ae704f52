/*
 * Sends one recommendation dislike to the remote data source as WorkManager work, running on the
 * injected IO dispatcher. The dislike arrives as JSON in the input data and is parsed with a Moshi
 * adapter. Missing, null or unparseable JSON ends in failure with no retry, because parsing errors
 * are caught on their own. An exception from the remote call leads to a retry until the attempt
 * limit is reached, and then to failure.
 */
package com.jalvolin.contextmenu.recommendations

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalvolin.domainmodels.RecommendationDislike
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.jalvolin.domain.service.RecommendationsRemoteDataSource

@HiltWorker
class RecommendationsDislikeWorker
@AssistedInject
constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val recommendationsRemoteDataSource: RecommendationsRemoteDataSource,
    private val moshi: Moshi,
    private val ioDispatcher: CoroutineDispatcher,
) : CoroutineWorker(appContext, params) {
    // The adapter is built on first use only, once per worker instance.
    private val dislikeAdapter: JsonAdapter<RecommendationDislike> by
        lazy {
            moshi.adapter(RecommendationDislike::class.java)
        }

    override suspend fun doWork(): Result =
        withContext(ioDispatcher) {
            sendDislike()
        }

    suspend fun sendDislike(): Result =
        try {
            // getString returns null when the key is absent, which leads to failure.
            val dislikeJson = inputData.getString("recommendation-dislike-key")

            val dislikeEntity =
                try {
                    // fromJson can also return null for a JSON null literal, and that case
                    // likewise ends in failure.
                    dislikeJson?.let { dislikeAdapter.fromJson(it) }
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed extracting RecommendationDislike")
                    null
                }

            when (dislikeEntity) {
                null -> {
                    Result.failure()
                }
                else -> {
                    // A failed call throws and follows the attempt limit below.
                    recommendationsRemoteDataSource.dislike(dislikeEntity)
                    Result.success()
                }
            }
        } catch (ex: Exception) {
            // runAttemptCount is 0 on the first run, so runs 0, 1 and 2 retry and the fourth run
            // fails, which allows four attempts in all.
            if (runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
}
