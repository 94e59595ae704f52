/*
 * Routes a download row's touches to a Listener. In edit mode a tap toggles the remove checkbox;
 * otherwise a tap reports the bound book. Each checkbox change reports the ISBN and its new state,
 * and long presses report the book.
 */
package com.jalvolin.android.downloads.adapter.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.databinding.ItemDownloadBinding

class DownloadItemViewHolder(
    val binding: ItemDownloadBinding,
    private val listener: Listener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // A null edit-mode observable counts as off.
            when (binding.editModeEnabled?.get() == true) {
                true -> {
                    // Toggling fires the checked-change listener below, so in edit mode a tap
                    // reaches onItemChecked.
                    binding.removeCheckBox.toggle()
                }

                false ->
                    binding.viewmodel?.let { listener.onItemClicked(it.book) }
            }
        }

        binding.removeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.viewmodel?.let { listener.onItemChecked(it.isbn, isChecked) }
        }

        binding.root.setOnLongClickListener {
            binding.viewmodel?.let {
                listener.onItemLongClicked(it.book)
            }
            // Returning true consumes the long press.
            true
        }
    }

    interface Listener {
        fun onItemClicked(book: BookModel)
        fun onItemLongClicked(book: BookModel)
        fun onItemChecked(isbn: String, isChecked: Boolean)
    }
}
