/*
 * Pages ApiBookLite items into vertical book rows and, while networkState is PAGING or
 * PAGING_ERROR, adds one footer row with a spinner or a retry button. View types are layout ids,
 * so onCreateViewHolder picks the holder type from what getItemViewType returned for that
 * position. Book rows are converted to Book on bind with the browse card configuration. Clicks
 * report the item id, and long clicks report the whole item. Callers set networkState and
 * onRetryPaging; the adapter raises no change notification when they are set.
 */
package com.jalvolin.android.booklistadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.databinding.BookCollectionStateItemBinding
import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.api.model.toBook
import com.jalvolin.bookcollection.BookCollectionState
import com.jalvolin.common.databinding.BookCardRowBinding
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.extensions.setVisible
import com.jalvolin.userbooks.ui.VerticalBookListViewModel
import com.jalvolin.userbooks.ui.VerticalBookViewHolder

class SimpleVerticalBookAdapter(
    private val bookDecorationViewModel: VerticalBookListViewModel,
    private val bookClicked: (Int) -> Unit,
    private val bookLongClicked: (ApiBookLite) -> Unit
) : PagedListAdapter<ApiBookLite, RecyclerView.ViewHolder>(
    bookDiffCallback
) {
    /**
     * Only PAGING and PAGING_ERROR add the footer; null or any other state leaves the count at the
     * paged size.
     */
    var networkState: BookCollectionState? = null
    var onRetryPaging: (() -> Unit)? = null

    // Overriding because of extra bottom row
    override fun getItemCount(): Int {
        // Example: 20 paged items while PAGING gives 21, with the footer at position 20.
        return super.getItemCount() + (if (hasExtraRow()) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount is the overridden count, so the last position is the footer only while the
        // extra row exists.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.book_collection_state_item
        } else {
            R.layout.book_card_row
        }
    }

    fun hasExtraRow(): Boolean {
        return networkState == BookCollectionState.PAGING ||
            networkState == BookCollectionState.PAGING_ERROR
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NetworkStateViewHolder) {
            holder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
            // Read into locals so the retry listener calls the callback captured at bind time
            // rather than reading the property when clicked.
            val networkState = networkState
            val performAction = onRetryPaging
            holder.binding.progressBar.setVisible(networkState == BookCollectionState.PAGING)
            holder.binding.retryButton.setVisible(networkState == BookCollectionState.PAGING_ERROR)
            holder.binding.retryButton.setOnClickListener {
                performAction?.invoke()
            }
        } else if (holder is VerticalBookViewHolder) {
            holder.markAttached()

            // A null item, such as a placeholder not yet loaded, throws here instead of binding an
            // empty row.
            val item = getItem(position) ?: throw IllegalArgumentException("Book at $position is missing")

            holder.bind(item.toBook(), bookDecorationViewModel, BookCardConfiguration.browse)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.book_collection_state_item) {
            val binding = BookCollectionStateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NetworkStateViewHolder(binding)
        } else {
            val binding = BookCardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            val holder = VerticalBookViewHolder(binding)
            holder.itemView.setOnClickListener {
                // -1 is RecyclerView.NO_POSITION, for example while the holder is being removed,
                // so the click is ignored.
                if (holder.adapterPosition != -1) {
                    val item = getItem(holder.adapterPosition)
                    bookClicked.invoke(item!!.id)
                }
            }

            holder.itemView.setOnLongClickListener {
                if (holder.adapterPosition != -1) {
                    val item = getItem(holder.adapterPosition)
                    bookLongClicked.invoke(item!!)
                    // Returning true consumes the long click; with no position it returns false so
                    // the event is not consumed.
                    true
                } else {
                    false
                }
            }

            holder
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is NetworkStateViewHolder -> {
                // Ends the STARTED state set on bind, so anything observing this holder's
                // lifecycle stops before the holder is reused.
                holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            }
            is VerticalBookViewHolder -> {
                holder.markDetached()
            }
        }
    }

    companion object {
        /**
         * Same matching as MyBooksDiffCallback, but for ApiBookLite: equal ids mean the same item,
         * and equals decides whether its contents changed.
         */
        val bookDiffCallback = object :
            DiffUtil.ItemCallback<ApiBookLite>() {
            override fun areItemsTheSame(oldItem: ApiBookLite, newItem: ApiBookLite): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ApiBookLite, newItem: ApiBookLite): Boolean {
                return oldItem == newItem
            }
        }
    }
}
