package com.jalvolin.dynamiccontent.paging

import com.jalvolin.domainmodels.search.Filter

/**
 * Book list data that is passed to the BookListPagingSource
 */
data class BookListData private constructor(
    val startUrl: String,
    val filter: Filter?
) {
    /**
     * Takes filter first, the reverse of the primary constructor's order.
     */
    constructor(filter: Filter?, startUrl: String) : this(startUrl, filter)
}
