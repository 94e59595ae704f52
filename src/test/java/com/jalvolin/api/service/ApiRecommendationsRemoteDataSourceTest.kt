/*
 * Checks that ApiRecommendationsRemoteDataSource.dislike throws the IOException from a failed API
 * result instead of returning it, using a hand-written RecommendationsApi that always fails.
 */
package com.jalvolin.api.service

import com.jalvolin.api.RecommendationsApi
import com.jalvolin.api.model.ApiRecommendationDislike
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.EntityType
import com.jalvolin.domainmodels.RecommendationDislike
import com.jalvolin.domainmodels.RecommendationSource
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiRecommendationsRemoteDataSourceTest {

    @Test
    fun aFailedDislikeCallThrowsSoTheWorkerRetries() {
        val api = object : RecommendationsApi {
            override suspend fun dislike(apiRecommendationDislike: ApiRecommendationDislike): FetchResult<Unit> =
                FetchFailure(IOException("offline"))
        }
        val dislike = RecommendationDislike("42", EntityType.Book, source = RecommendationSource("dalrorel"))

        // runBlocking lets the exception from the suspend call reach assertThrows on the test
        // thread.
        assertThrows(IOException::class.java) { runBlocking { ApiRecommendationsRemoteDataSource(api).dislike(dislike) } }
    }
}
