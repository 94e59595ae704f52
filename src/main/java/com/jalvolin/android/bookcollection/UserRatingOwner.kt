/*
 * Supplies a rating for a book, looked up by its id, as observable LiveData.
 */
package com.jalvolin.android.bookcollection

import androidx.lifecycle.LiveData

interface UserRatingOwner {

    fun getUserRating(bookId: Int): LiveData<Int>

}
