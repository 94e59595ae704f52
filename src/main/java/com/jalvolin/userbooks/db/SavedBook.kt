/*
 * Pairs a saved book's identifier with a Joda DateTime, stored as the latest_update column.
 */
package com.jalvolin.userbooks.db

import org.joda.time.DateTime

data class SavedBook(
    val bookId: Int,
    val date: DateTime
)
