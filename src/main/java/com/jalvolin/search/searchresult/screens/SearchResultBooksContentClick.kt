/*
 * Turns a book click into a one-argument function that forwards the book together with the row
 * index fixed at construction.
 */
package com.jalvolin.search.searchresult.screens

import com.jalvolin.domainmodels.Book

class SearchResultBooksContentClick(private val listener: SearchResultClickListener, private val index: Int) :
    (Book) -> Unit {
    override fun invoke(book: Book) {
        listener.onBookClicked(index, book)
    }
}
