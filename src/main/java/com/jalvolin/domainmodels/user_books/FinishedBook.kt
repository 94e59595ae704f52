/*
 * Marks a book finished; the date defaults to construction time.
 */
package com.jalvolin.domainmodels.user_books

import org.joda.time.DateTime

data class FinishedBook(
    val bookId: Int,
    val finishedDate: DateTime = DateTime.now(),
)
