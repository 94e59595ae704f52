/*
 * Creates a fresh BookSearchPagerSource on each call, built from the handler's current search data
 * and content filter storage.
 */
package com.jalvolin.search.repository

class BookSearchPagerCreator(
    private val searchRepository: SearchRepository,
    private val handler: BookPagerSourceHandler,
) : () -> BookSearchPagerSource {

    override fun invoke(): BookSearchPagerSource {
        val pagerSource =
            BookSearchPagerSource(
                searchRepository,
                handler.bookContentFilterStorage,
                handler,
                handler.searchData,
            )
        // Replaces the handler's reference, so the handler always points at the newest source.
        handler.bookSearchPagerSource = pagerSource

        return pagerSource
    }
}
