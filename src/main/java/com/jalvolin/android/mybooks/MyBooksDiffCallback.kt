/*
 * Treats two books as the same row when their ids match, and as unchanged only when the whole Book
 * values are equal.
 */
package com.jalvolin.android.mybooks

import androidx.recyclerview.widget.DiffUtil
import com.jalvolin.domainmodels.Book

class MyBooksDiffCallback : DiffUtil.ItemCallback<Book>() {

  override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
    return oldItem == newItem
  }

}
