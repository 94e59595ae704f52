/*
 * Pages book summaries into a horizontal row of book cards, with the base adapter supplying
 * network-state rows. View types are layout ids. getItemViewType keeps whatever the base returns
 * and maps its -1 to the book card layout. onCreateViewHolder and onBindViewHolder branch on those
 * ids and holder types. Each book holder is marked attached when bound and detached when recycled,
 * and that pairing must be kept.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.api.model.toBook
import com.jalvolin.common.databinding.ItemBookCardBinding
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.dynamiccontent.databinding.NetworkStateItemHorizontalBinding
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.util.NetworkStateHorizontalViewHolder
import com.jalvolin.dynamiccontent.ui.util.StatefulPagingListAdapter
import com.jalvolin.user_bookmarks.setupBookClickListeners
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import com.jalvolin.userbooks.ui.HorizontalBookViewHolder
import timber.log.Timber

class HorizontalBookListAdapter(
    val bookDecorationViewModel: BookDecorationViewModel,
    val viewModel: DynamicContentViewModel,
    val bookCardConfiguration: BookCardConfiguration,
) : StatefulPagingListAdapter<ApiBookLite, RecyclerView.ViewHolder>(BookDiffCallback(), true, viewModel) {

    /**
     * The base returns -1 for an ordinary item. Any other value, such as the network-state layout,
     * passes through unchanged.
     */
    override fun getItemViewType(position: Int): Int {
        return if (super.getItemViewType(position) != -1) {
            super.getItemViewType(position)
        } else {
            R.layout.item_book_card
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NetworkStateHorizontalViewHolder -> super.onBindViewHolder(holder, position)
            is HorizontalBookViewHolder -> {
                holder.markAttached()
                // The page item is converted to a domain book on every bind, so the holder never
                // keeps the ApiBookLite itself.
                holder.bind((getItem(position) as ApiBookLite).toBook(), bookDecorationViewModel, bookCardConfiguration)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // These branches must match the ids from getItemViewType. Any other id falls back to the
        // base adapter.
        val viewHolder = when (viewType) {
            R.layout.network_state_item_horizontal -> {
                Timber.d("Created view holder for NetworkState")
                val binding = NetworkStateItemHorizontalBinding.inflate(layoutInflater, parent, false)
                NetworkStateHorizontalViewHolder(binding, viewModel)
            }
            R.layout.item_book_card -> {
                // The click callback runs getItem on the index it receives when it fires. The book
                // is therefore looked up at tap time rather than fixed when the holder is created.
                ItemBookCardBinding.inflate(layoutInflater, parent, false, ).let {
                    HorizontalBookViewHolder(it).also { holder ->
                        setupBookClickListeners(
                            holder,
                            it,
                            bookDecorationViewModel
                        ) { itemId: Int -> (getItem(itemId) as ApiBookLite).toBook() }
                    }
                }
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
        return viewHolder
    }

    /**
     * The base cleanup runs first. Book holders are then marked detached to undo the markAttached
     * call made in onBindViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is HorizontalBookViewHolder -> {
                holder.markDetached()
            }
            is NetworkStateHorizontalViewHolder -> {
                holder.markDetached()
            }
        }
    }
}
