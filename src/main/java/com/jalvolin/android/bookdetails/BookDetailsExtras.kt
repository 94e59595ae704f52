/*
 * Parcelable holder that identifies a book by id, ISBN or Book; every field defaults to null.
 */
package com.jalvolin.android.bookdetails

import android.os.Parcelable
import com.jalvolin.domainmodels.Book
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookDetailsExtras(
    val bookId: Int? = null,
    val isbn: String? = null,
    val book: Book? = null,
) : Parcelable
