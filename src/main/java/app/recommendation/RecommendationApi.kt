/*
 * Retrofit endpoints that post recommendation likes and dislikes as request bodies; each suspend
 * call returns a FetchResult with no payload.
 */
package app.recommendation

import com.jalvolin.api.recommendation.ApiRecommendationDislike
import com.jalvolin.api.recommendation.ApiRecommendationLike
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.POST

interface RecommendationApi {
    @POST("my/recommendations/likes")
    suspend fun likeRecommendation(@Body body: ApiRecommendationLike): FetchResult<Unit>

    @POST("my/recommendations/dislike")
    suspend fun dislikeRecommendation(@Body body: ApiRecommendationDislike): FetchResult<Unit>
}
