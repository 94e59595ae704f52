/*
 * Pairs a Book with the DateTime at which it was finished.
 */
package app.myhistory

import com.jalvolin.domainmodels.Book

import org.joda.time.DateTime

data class MyHistoryBook(
    val book: Book,
    val finishedDate: DateTime
) {
}
