package com.jalvolin.dynamiccontent.repository

import com.jalvolin.dynamiccontent.api.data_source.DynamicContentPagingSource

class DynamicContentPagingSourceProvider(private val pagingSource: DynamicContentPagingSource) :
    () -> DynamicContentPagingSource {
    /**
     * Returns the same paging source instance on every call rather than a new one.
     */
    override fun invoke(): DynamicContentPagingSource = pagingSource
}
