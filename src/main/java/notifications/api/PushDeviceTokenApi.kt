/*
 * Declares Retrofit suspend calls that register a push device token by posting it as the body, or
 * delete one named in the path, each returning a FetchResult.
 */
package notifications.api

import com.jalvolin.api.user.token.UserDeviceToken
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface PushDeviceTokenApi {

  @POST("my/pushdevicetokens")
  suspend fun registerDeviceToken(@Body userDeviceToken: UserDeviceToken): FetchResult<Unit>

  @DELETE("my/pushdevicetokens/{deviceToken}")
  suspend fun deleteDeviceToken(@Path("deviceToken") deviceToken: String): FetchResult<Unit>
}
