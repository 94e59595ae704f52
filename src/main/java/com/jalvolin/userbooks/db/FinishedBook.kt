/*
 * Pairs a book id with the time that book was finished.
 */
package com.jalvolin.userbooks.db

import org.joda.time.DateTime

data class FinishedBook(
    val bookId: Int,
    val finishedDate: DateTime
)
