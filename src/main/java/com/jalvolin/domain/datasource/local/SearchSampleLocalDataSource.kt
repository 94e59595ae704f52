package com.jalvolin.domain.datasource.local

import kotlinx.coroutines.flow.Flow

interface SearchSampleLocalDataSource {

    /**
     * The stored sample query and its action URL; either is null when it was never stored.
     */
    val searchSample: Flow<Pair<String?, String?>>

    suspend fun addSearchSample(searchSample: String, actionUrl: String)

    suspend fun clearSearchSample()
}
