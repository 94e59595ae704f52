/*
 * Forwards a long press on a row to the holder's long-click callback with its item, and consumes
 * the event.
 */
package app.myhistory

import android.view.View

internal class BookLongClickListener(private val adapter: BookViewHolder,
                                   private val bookItem: BookItem) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        adapter.bookLongClickCallback(bookItem)
        return true
    }
}
