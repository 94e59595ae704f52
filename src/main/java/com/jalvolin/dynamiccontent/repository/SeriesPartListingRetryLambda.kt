/*
 * Adapts a series-parts data source's retryLoad into a suspend retry callback for the listing.
 */
package com.jalvolin.dynamiccontent.repository

import com.jalvolin.dynamiccontent.api.data_source.SeriesPartsListDataSource

class SeriesPartListingRetryLambda(private val dataSource: SeriesPartsListDataSource) {

    suspend fun invoke() {
        dataSource.retryLoad()
    }
}
