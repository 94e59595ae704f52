package com.jalvolin.dynamiccontent.repository

import com.jalvolin.domain.datasource.remote.DynamicContentRemoteDataSource
import com.jalvolin.dynamiccontent.api.data_source.DynamicContentPagingSource
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration

class DynamicContentPagingSourceProvider(
    private val dynamicContentRemoteDataSource: DynamicContentRemoteDataSource,
    private val startUrl: String,
    private val config: DynamicContentConfiguration,
    private val onPageTitleLoaded: (String) -> Unit,
) : () -> DynamicContentPagingSource {
    /**
     * Builds a new paging source on every call, as the pager needs after a refresh or invalidation.
     */
    override fun invoke(): DynamicContentPagingSource =
        DynamicContentPagingSource(dynamicContentRemoteDataSource, startUrl, config, onPageTitleLoaded)
}
