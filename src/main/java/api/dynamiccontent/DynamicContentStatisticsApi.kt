/*
 * Retrofit service with one suspend GET to the relative path my/views/statistics, returning a
 * content list in a FetchResult.
 */
package api.dynamiccontent

import com.jalvolin.api.dynamiccontent.ApiDynamicContentList
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET

interface DynamicContentStatisticsApi {
    @GET("my/views/statistics")
    suspend fun fetchStatistics(): FetchResult<ApiDynamicContentList>
}
