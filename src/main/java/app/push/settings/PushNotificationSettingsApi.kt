/*
 * Retrofit interface that reads and saves push notification settings at the same relative path,
 * with both results wrapped in FetchResult.
 */
package app.push.settings

import com.jalvolin.api.push.ApiPushNotificationSettings
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface PushNotificationSettingsApi {
  @GET("my/notificationsettings")
  @Headers("Accept: application/hal+json")
  suspend fun getNotificationSettings(): FetchResult<ApiPushNotificationSettings>

  /**
   * Sends the whole settings object as the request body, and success carries no payload.
   */
  @POST("my/notificationsettings")
  suspend fun updateNotificationSettings(
    @Body pushNotificationSettings: ApiPushNotificationSettings
  ): FetchResult<Unit>
}
