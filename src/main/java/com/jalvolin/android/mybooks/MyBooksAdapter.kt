/*
 * Shows books as card rows in a RecyclerView list, with MyBooksDiffCallback deciding which rows
 * changed when a new list arrives. Each holder gets its click listeners once, at creation, and is
 * then bound with the myBooks card configuration. Binding marks the holder attached, and recycling
 * marks it detached.
 */
package com.jalvolin.android.mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.common.databinding.BookCardRowBinding
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.user_bookmarks.setupBookClickListeners
import com.jalvolin.userbooks.ui.VerticalBookListViewModel
import com.jalvolin.userbooks.ui.VerticalBookViewHolder

class MyBooksAdapter(
  @JvmField val viewModel: VerticalBookListViewModel,
) : ListAdapter<Book, RecyclerView.ViewHolder>(MyBooksDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemBinding = BookCardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    val vh = VerticalBookViewHolder(itemBinding)
    // Listeners receive ::getItem rather than one book, so this single setup serves every position
    // the holder is later bound to.
    setupBookClickListeners(vh, itemBinding, viewModel, ::getItem)
    return vh
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    val vh = holder as VerticalBookViewHolder
    super.onViewRecycled(vh)
    vh.markDetached()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as VerticalBookViewHolder
    vh.markAttached()
    val book = getItem(position)
    vh.bind(book = book, viewModel = viewModel, bookCardConfiguration = BookCardConfiguration.myBooks)
  }
}
