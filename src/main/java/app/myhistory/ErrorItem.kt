/*
 * A year list entry for a finished book whose year job threw.
 */
package app.myhistory

import com.jalvolin.domainmodels.user_books.FinishedBook

data class ErrorItem(
    override val year: Int,
    val book: FinishedBook,
    val throwable: Throwable,
) : YearListItem()
