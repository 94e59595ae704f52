/*
 * Passes a tap on a vertical book row to onBookItemClicked, looking the book up by the holder's
 * position when the tap happens.
 */
package com.jalvolin.userbooks.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.domainmodels.Book

class VerticalBookClickListener(
    private val holder: VerticalBookViewHolder,
    private val getItem: (position: Int) -> Book,
    private val bookDecorationViewModel: BookDecorationViewModel
) : View.OnClickListener {
    override fun onClick(view: View) {
        // NO_POSITION means the holder has no adapter position, so the tap is dropped rather than
        // sent to getItem.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return

        val book = getItem(holder.adapterPosition)

        bookDecorationViewModel.onBookItemClicked(book)
    }
}
