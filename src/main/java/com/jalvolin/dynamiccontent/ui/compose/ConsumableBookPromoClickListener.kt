/*
 * Callbacks a book promo raises for tap, long press, read, listen and save-or-remove; only tap and
 * long press accept a null book.
 */
package com.jalvolin.dynamiccontent.ui.compose

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.userbookstate.UserBookState

interface ConsumableBookPromoClickListener {
    fun onBookClicked(book: Book?)
    fun onBookLongClicked(book: Book?)
    fun onReadClicked(book: Book)
    fun onListenClicked(book: Book)
    fun onSaveOrRemoveClicked(book: Book, userBookState: UserBookState)
}
