/*
 * Declares a Retrofit service of suspend GET calls whose results arrive wrapped in FetchResult.
 * Five calls take the whole address through @Url, so the caller picks the endpoint, while the two
 * views calls use a fixed path resolved against the service's base URL.
 */
package api.dynamiccontent

import com.jalvolin.api.dynamiccontent.ApiDynamicBanner
import com.jalvolin.api.dynamiccontent.ApiDynamicContentList
import com.jalvolin.api.dynamiccontent.ApiDynamicContentViewsList
import com.jalvolin.api.dynamiccontent.ApiLinkCovers
import com.jalvolin.api.recommendation.ApiRecommendationSeeds
import com.jalvolin.api.search.ApiSearchSampleList
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface DynamicContentApi {
    @GET
    suspend fun fetchContentList(
        @Url url: String,
    ): FetchResult<ApiDynamicContentList>

    @GET
    suspend fun fetchLinkCovers(
        @Url url: String,
    ): FetchResult<ApiLinkCovers>

    /**
     * Retrofit repeats the language parameter once per list element, so a list of "en" and "de"
     * gives language=en&language=de.
     */
    @GET
    suspend fun fetchSearchSamples(
        @Url url: String,
        @Query("language") languages: List<String>,
        @Query("includeerotic") includeEroticContent: Boolean,
    ): FetchResult<ApiSearchSampleList>

    @GET
    suspend fun fetchBanner(
        @Url url: String,
    ): FetchResult<ApiDynamicBanner>

    @GET
    suspend fun fetchRecommendationSeeds(
        @Url url: String,
    ): FetchResult<ApiRecommendationSeeds>

    @GET("views?client=JalvoLinApp")
    suspend fun fetchViews(): FetchResult<ApiDynamicContentViewsList>

    /**
     * Same request as fetchViews, but the no-cache header makes HTTP caches revalidate instead of
     * answering from a stored copy.
     */
    @GET("views?client=JalvoLinApp")
    @Headers("Cache-Control: no-cache")
    suspend fun fetchViewsNoCache(): FetchResult<ApiDynamicContentViewsList>
}
