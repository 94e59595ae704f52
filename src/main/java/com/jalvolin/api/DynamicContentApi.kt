/*
 * Fetches dynamic content. Most calls take a full link from the caller and parse the response into
 * list, banner, search sample, media cover or recommendation seed models, while the inspiration
 * view list uses a fixed path.
 */
package com.jalvolin.api

import com.jalvolin.api.model.ApiRecommendationSeeds
import com.jalvolin.api.model.ApiSearchSampleList
import com.jalvolin.api.dynamiccontent.ApiDynamicBanner
import com.jalvolin.api.dynamiccontent.ApiDynamicContentList
import com.jalvolin.api.dynamiccontent.ApiDynamicContentViewsList
import com.jalvolin.api.model.dynamiccontent.ApiMediaCovers
import com.jalvolin.domain.FetchResult
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface DynamicContentApi {

    @GET
    suspend fun fetchContentItemList(@Url url: String): FetchResult<ApiDynamicContentList>

    @GET
    suspend fun fetchDynamicBanner(@Url url: String): FetchResult<ApiDynamicBanner>

    /**
     * The client query parameter is written into the path string, so every call sends the same
     * value.
     */
    @GET("views?client=JalvoLinApp")
    suspend fun fetchInspirationViewList(): FetchResult<ApiDynamicContentViewsList>

    /**
     * Each language is sent as its own repeated language parameter, and the erotic flag is sent as
     * true or false. Both are appended to any query the link already carries.
     */
    @GET
    suspend fun fetchSearchSampleList(
        @Url url: String,
        @Query(value = "language") languages: List<String>,
        @Query(value = "includeerotic") includeEroticContent: Boolean
    ): FetchResult<ApiSearchSampleList>

    @GET
    suspend fun fetchMediaCoverUrls(@Url url: String): FetchResult<ApiMediaCovers>

    @GET
    suspend fun fetchRecommendationSeeds(@Url url: String): FetchResult<ApiRecommendationSeeds>

}
