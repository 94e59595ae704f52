/*
 * Posts an ApiRecommendationDislike to my/recommendations/dislike and expects no response body.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiRecommendationDislike
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.POST

interface RecommendationsApi {

    @POST("my/recommendations/dislike")
    suspend fun dislike(@Body apiRecommendationDislike: ApiRecommendationDislike): FetchResult<Unit>

}
