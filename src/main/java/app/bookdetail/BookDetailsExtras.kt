/*
 * Parcelable launch arguments for the details screen; every field is optional and defaults to null
 * or false.
 */
package app.bookdetail

import android.os.Parcelable
import com.jalvolin.domainmodels.Book
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookDetailsExtras(
    val bookId: Int? = null,
    val isbn: String? = null,
    val book: Book? = null,
    val fromDeeplink: Boolean = false,
) : Parcelable
