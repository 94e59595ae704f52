/*
 * History entry pairing a finished book with a throwable, for its year.
 */
package com.jalvolin.myhistory

import com.jalvolin.userbooks.db.FinishedBook

data class ErrorItem(override val year: Int, val book: FinishedBook, val throwable: Throwable) : MyHistoryItem()
