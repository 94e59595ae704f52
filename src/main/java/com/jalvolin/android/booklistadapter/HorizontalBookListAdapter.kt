/*
 * Shows a diffed list of Book items as horizontal cards. Each holder made here gets click handling
 * that looks up the book by position at click time. Binding marks the holder attached and binds it
 * with the shared decoration view model and card configuration, and recycling marks it detached.
 */
package com.jalvolin.android.booklistadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.common.databinding.ItemBookCardBinding
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.user_bookmarks.R.id
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import com.jalvolin.userbooks.ui.HorizontalBookViewHolder

class HorizontalBookListAdapter(
    private val bookDecorationViewModel: BookDecorationViewModel,
    private val bookCardConfiguration: BookCardConfiguration
    ) : ListAdapter<Book, RecyclerView.ViewHolder>(MyBooksDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only creates HorizontalBookViewHolder; any
        // other holder type would throw ClassCastException here and in onViewRecycled.
        with(holder as HorizontalBookViewHolder) {
            markAttached()
            bind(getItem(position), bookDecorationViewModel, bookCardConfiguration)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemBookCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val viewHolder = HorizontalBookViewHolder(binding)
        // Clicks resolve the book from the adapter position
        id.setupBookClickListeners(viewHolder, binding, bookDecorationViewModel) { position -> getItem(position) }

        return viewHolder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder as HorizontalBookViewHolder)
        holder.markDetached()
    }
}
