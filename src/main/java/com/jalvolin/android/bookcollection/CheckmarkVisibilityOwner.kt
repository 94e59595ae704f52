/*
 * Gives, for each book id, observable data on whether its checkmark shows.
 */
package com.jalvolin.android.bookcollection

import androidx.lifecycle.LiveData

internal interface CheckmarkVisibilityOwner {
    fun shouldShow(bookId: Int): LiveData<Boolean>
}
