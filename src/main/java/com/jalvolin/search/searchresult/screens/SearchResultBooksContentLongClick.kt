/*
 * Turns a book long click into a function that passes only the book to the listener, without a row
 * index.
 */
package com.jalvolin.search.searchresult.screens

import com.jalvolin.domainmodels.Book

class SearchResultBooksContentLongClick(private val listener: SearchResultClickListener) : (Book) -> Unit {
    override fun invoke(book: Book) {
        listener.onBookLongClicked(book)
    }
}
