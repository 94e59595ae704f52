/*
 * Inputs for a book search; the defaults give an empty query with no filter or initial content.
 */
package com.jalvolin.search.repository

import com.jalvolin.domainmodels.search.BookListResponse
import com.jalvolin.domainmodels.search.Filter

data class BookSearchData(
    val query: String = "",
    val initialContent: BookListResponse? = null,
    val filter: Filter? = null,
    val bookUrl: String = "",
)
