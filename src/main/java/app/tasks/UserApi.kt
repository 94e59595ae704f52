/*
 * Declares a Retrofit suspend call that GETs the relative path users, requests HAL JSON, and
 * returns a FetchResult.
 */
package app.tasks

import com.jalvolin.api.user.ApiUser
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers

interface UserApi {

  @GET("users")
  @Headers("Accept: application/hal+json")
  suspend fun fetchUsers(): FetchResult<ApiUser>
}
