/*
 * Builds the Intent that opens BookDetailsActivity for a given book, packing that book into
 * BookDetailsExtras.
 */
package app.bookdetail

import android.content.Context
import android.content.Intent
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.domainmodels.Book

object BookDetailsIntents {

    @JvmStatic
    fun createIntent(book: Book, context: Context): Intent {
        return Intent(context, BookDetailsActivity::class.java).apply {
            putExtra(
                "book-details-book-extras",
                BookDetailsExtras(
                    book = book.copy(summary = null),
                ),
            )
        }
    }
}
