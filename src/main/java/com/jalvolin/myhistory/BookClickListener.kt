/*
 * Forwards a click on a history row to the holder's callback with that row's BookItem.
 */
package com.jalvolin.myhistory

import android.view.View

class BookClickListener(private val holder: BookViewHolder, private val bookItem: BookItem) :
    View.OnClickListener {

    override fun onClick(view: View) {
        holder.bookClickedCallback.invoke(bookItem)
    }
}
