/*
 * Retrofit GET of the relative path servertime, returning the server time wrapped in FetchResult.
 */
package datastore

import com.jalvolin.api.apistatus.ServerTime
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET

interface ServerTimeService {
    
    @GET("servertime")
    suspend fun fetchServerTime(): FetchResult<ServerTime>
}
