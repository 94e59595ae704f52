/*
 * Pairs a book with the moment it was finished, as a Joda DateTime.
 */
package com.jalvolin.myhistory

import com.jalvolin.domainmodels.Book
import org.joda.time.DateTime

data class MyHistoryBook(
    val book: Book,
    val finishedDate: DateTime,
)
