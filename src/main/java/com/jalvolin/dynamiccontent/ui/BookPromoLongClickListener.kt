/*
 * Handles a long press on a loaded promo card like the tap listener, but with the LongPress type.
 * It sends a BookClickAction when a book is present and an ErrorClickAction otherwise.
 */
package com.jalvolin.dynamiccontent.ui

import android.view.View
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.api.model.BookPromo

internal class BookPromoLongClickListener(
    private val holder: BaseBookPromo,
    private val book: Book?,
    private val bookPromo: BookPromo
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (book != null) {
            holder.viewModel.performAction(BookClickAction(book.id, BookActionClickType.LongPress))
        } else {
            holder.viewModel.performAction(
                ErrorClickAction(
                    IllegalArgumentException("SeriesPromo with id $bookPromo is missing embedded book id")
                )
            )
        }
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true
    }
}
