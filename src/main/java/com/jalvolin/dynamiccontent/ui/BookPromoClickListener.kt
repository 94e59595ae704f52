/*
 * Handles a tap on a loaded promo card. If a book is present, it sends a Click BookClickAction
 * with the book id to the holder's view model. Otherwise it sends an ErrorClickAction.
 */
package com.jalvolin.dynamiccontent.ui

import android.view.View
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.api.model.BookPromo

internal class BookPromoClickListener(
    private val holder: BaseBookPromo,
    private val book: Book?,
    private val bookPromo: BookPromo
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The book is null when the loaded promo carried no embedded book.
        if (book != null) {
            holder.viewModel.performAction(BookClickAction(book.id, BookActionClickType.Click))
        } else {
            holder.viewModel.performAction(
                ErrorClickAction(
                    IllegalArgumentException("SeriesPromo with id $bookPromo is missing embedded book id")
                )
            )
        }
    }
}
