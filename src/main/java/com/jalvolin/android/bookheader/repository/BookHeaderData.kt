/*
 * A book paired with its user book state, as emitted by bookHeaderDataFlow.
 */
package com.jalvolin.android.bookheader.repository

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.UserBookState

data class BookHeaderData(
    val book: Book,
    val userBookState: UserBookState,
)
