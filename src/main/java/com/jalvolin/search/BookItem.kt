/*
 * Wraps a single book as one entry in the search list.
 */
package com.jalvolin.search

import com.jalvolin.domainmodels.Book

data class BookItem(val book: Book) : SearchItem()
