/*
 * Lets DiffUtil treat two books as the same item when their ids match, and as unchanged when they
 * are equal.
 */
package com.jalvolin.android.booklistadapter

import androidx.recyclerview.widget.DiffUtil
import com.jalvolin.domainmodels.Book

class MyBooksDiffCallback : DiffUtil.ItemCallback<Book>() {

    override fun areItemsTheSame(oldItem: Book, newItem: Book) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Book, newItem: Book) = oldItem == newItem
}
