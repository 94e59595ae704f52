/*
 * Records a dislike of a recommendation remotely; the call returns no result.
 */
package com.jalvolin.domain.service

import com.jalvolin.domainmodels.RecommendationDislike

interface RecommendationsRemoteDataSource {

    suspend fun dislike(recommendationDislike: RecommendationDislike)

}
