/*
 * Passes a long press on a vertical book row to onBookItemLongClicked, looking the book up by the
 * holder's position when the press happens.
 */
package com.jalvolin.userbooks.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.domainmodels.Book

class VerticalBookLongClickListener(
    private val holder: VerticalBookViewHolder,
    private val getItem: (position: Int) -> Book,
    private val bookDecorationViewModel: BookDecorationViewModel
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Returning false leaves the press unconsumed when the holder has no adapter position.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return false

        val book = getItem(holder.adapterPosition)

        bookDecorationViewModel.onBookItemLongClicked(book)
        // True consumes the long press, so no ordinary click follows it.
        return true
    }
}
