/*
 * Retrofit interface that posts log entities as a JSON array to log/v1, sending the key in an
 * api-key header and returning the reply as FetchResult.
 */
package api.newrelic

import com.jalvolin.api.newrelic.ApiNewRelicLogEntity
import com.jalvolin.api.newrelic.ApiNewRelicResponse
import com.jalvolin.domain.FetchResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface NewRelicLogApi {
  @Headers("Content-Type: application/json", "Content-Encoding: gzip")
  @POST("log/v1")
  suspend fun sendLogs(
    @Header("api-key") apiKey: String,
    @Body logEntity: List<ApiNewRelicLogEntity>,
  ): FetchResult<ApiNewRelicResponse>
}
