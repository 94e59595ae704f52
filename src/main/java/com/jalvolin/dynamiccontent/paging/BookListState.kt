/*
 * States BookListPagingSource reports for the first load, later pages, failures and results.
 */
package com.jalvolin.dynamiccontent.paging

enum class BookListState {
    POPULATED, ERROR, EMPTY, LOADING, PAGING, PAGING_ERROR
}
