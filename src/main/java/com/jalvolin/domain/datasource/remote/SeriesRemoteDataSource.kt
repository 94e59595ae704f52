/*
 * Declares a suspending fetch of one Series from a URL, wrapped in a FetchResult.
 */
package com.jalvolin.domain.datasource.remote

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Series

interface SeriesRemoteDataSource {
	suspend fun fetchSeries(url: String): FetchResult<Series>
}
