/*
 * Pairs a book with the user's state of that book as menu data.
 */
package com.jalvolin.contextmenu

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.UserBookState

data class ContextMenuData(
    val book: Book,
    val userBookState: UserBookState
)
