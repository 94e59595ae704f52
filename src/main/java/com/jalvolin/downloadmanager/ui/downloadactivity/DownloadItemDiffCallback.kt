/*
 * Lets RecyclerView's DiffUtil treat rows as the same item when their download files share an
 * ISBN, and as unchanged when their books are equal.
 */
package com.jalvolin.downloadmanager.ui.downloadactivity

import androidx.recyclerview.widget.DiffUtil

internal class DownloadItemDiffCallback : DiffUtil.ItemCallback<DownloadedBook>() {
  override fun areItemsTheSame(oldItem: DownloadedBook, newItem: DownloadedBook): Boolean {
    return oldItem.downloadFile.isbn == newItem.downloadFile.isbn
  }

  override fun areContentsTheSame(oldItem: DownloadedBook, newItem: DownloadedBook): Boolean {
    // Only the book is compared, so a change to the download file alone leaves the row unchanged.
    return oldItem.book == newItem.book
  }
}
