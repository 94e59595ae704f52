/*
 * Parcelable bookmark for one book id, with its latest update time and format; ebook position,
 * audio position and progress default to null.
 */
package com.jalvolin.domainmodels.user_books

import android.os.Parcelable
import com.jalvolin.domainmodels.Book
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class Bookmark(
    val bookId: Int,
    val latestUpdate: DateTime,
    val latestFormat: Book.Edition.Format,
    val ebookPosition: String? = null,
    val audioBookPosition: Int? = null,
    val progress: Double? = null,
) : Parcelable
