package com.jalvolin.domain.datasource.local

import kotlinx.coroutines.flow.Flow

interface SearchSampleLocalDataSource {

    fun getSearchSample(): Flow<List<String>>

    /**
     * Samples are added with a title and an ISBN but read back as plain strings.
     */
    suspend fun addSearchSample(title: String, isbn: String)

    suspend fun clearSearchSample()
}
