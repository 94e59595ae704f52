/*
 * Forwards a long click to the holder's long-click callback and returns true, consuming the event.
 */
package com.jalvolin.myhistory

import android.view.View

class BookLongClickListener(private val holder: BookViewHolder, private val bookItem: BookItem) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        holder.bookLongClickCallback.invoke(bookItem)
        return true
    }
}
