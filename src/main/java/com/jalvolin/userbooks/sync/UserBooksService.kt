/*
 * Records a user's read or saved choice for one book.
 */
package com.jalvolin.userbooks.sync

interface UserBooksService {
    fun updateReadState(bookId: Int, readState: Boolean)

    fun updateSavedState(bookId: Int, savedState: Boolean)
}
