/*
 * Declares suspending remote fetches of dynamic content: search samples, content item lists, the
 * inspiration view list, recommendation seeds, banners and media cover image URLs. Every call
 * wraps its model in a FetchResult. Four of the six calls take a single string id, and the
 * inspiration view list takes no argument.
 */
package com.jalvolin.domain.datasource.remote

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.RecommendationSeeds
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentViewList

interface DynamicContentRemoteDataSource {

	/**
	 * Only this fetch takes a filter and availability; the others take an id at most.
	 */
	suspend fun fetchSearchSampleList(query: String, filter: ArrayList<String>, availability: Boolean): FetchResult<List<SearchSample>>

	suspend fun fetchContentItemList(id: String): FetchResult<DynamicContentItemList>

	suspend fun fetchInspirationViewList(): FetchResult<DynamicContentViewList>

	suspend fun fetchRecommendationSeeds(id: String): FetchResult<RecommendationSeeds>

	suspend fun fetchDynamicBanner(id: String): FetchResult<DynamicBanner>

	/**
	 * Returns a list of URL strings for one cover image id rather than a single URL.
	 */
	suspend fun fetchMediaCoverImageUrls(coverImageId: String): FetchResult<List<String>>
}
