/*
 * Declares three suspending remote searches, each returning a FetchResult. Books come back as a
 * BookListResponse and contributors as a ContributorSearchCollectionResponse. Suggestions come
 * back as a FacetsSearchResponse, not as a suggestion list.
 */
package com.jalvolin.domain.datasource.remote

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.ContributorSearchCollectionResponse
import com.jalvolin.domainmodels.search.FacetsSearchResponse

interface SearchRemoteDataSource {

    /**
     * Each search takes a full URL.
     */
    suspend fun searchBooksByUrl(url: String): FetchResult<BookListResponse>

    suspend fun searchContributorByUrl(url: String): FetchResult<ContributorSearchCollectionResponse>

    suspend fun searchSuggestionByUrl(url: String): FetchResult<FacetsSearchResponse>
}
