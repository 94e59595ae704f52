/*
 * Sends a dislike of a recommended entity to the recommendations API and turns a failed result
 * into a thrown exception.
 */
package com.jalvolin.api.service

import com.jalvolin.api.RecommendationsApi
import com.jalvolin.api.model.ApiRecommendationDislike
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.service.RecommendationsRemoteDataSource
import com.jalvolin.domainmodels.RecommendationDislike

class ApiRecommendationsRemoteDataSource(
    private val recommendationsApi: RecommendationsApi,
) : RecommendationsRemoteDataSource {
    override suspend fun dislike(recommendationDislike: RecommendationDislike) {
        // The entity type is sent as its title in lower case. A FetchFailure is rethrown as its
        // throwable. Any other result is discarded, and the method returns normally.
        recommendationsApi.dislike(
            ApiRecommendationDislike(
                entityId = recommendationDislike.entityId,
                entityType = recommendationDislike.entityType.title.lowercase(),
            ),
        ).let { if (it is FetchFailure) throw it.throwable }
    }
}
