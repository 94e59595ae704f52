/*
 * Retrofit declaration of a suspend GET on my/badges whose parsed body arrives wrapped in
 * FetchResult.
 */
package api.badges

import com.jalvolin.api.book.badges.ApiUserBadgesResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET

internal interface UserBadgesApi {
  @GET("my/badges") suspend fun fetchUserBadges(): FetchResult<ApiUserBadgesResponse?>
}
