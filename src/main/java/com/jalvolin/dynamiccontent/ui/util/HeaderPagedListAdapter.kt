package com.jalvolin.dynamiccontent.ui.util

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.booklist.BookDiffCallback
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel

/**
 * A [StatefulPagingListAdapter] that adds the ability to include a leading element.
 * Such an element implies an additional adapter position, shifting positions from list
 * indexes by one.
 */
abstract class HeaderPagedListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
  callback: BookDiffCallback,
  hasExtraItem: Boolean,
  viewModel: LegacySeriesViewModel
) : StatefulPagingListAdapter<T, VH>(callback, viewModel) {

  /**
   * Specifies additional position offset, to handle extra items besides the list that come from
   * paging.
   */
  private val extraItemCount = if (hasExtraItem) 1 else 0

  /**
   * Sends the shifted updates to this adapter's own notify methods.
   */
  private val adapterCallback = AdapterListUpdateCallback(this)

  /**
   * The differ reports list indexes, so every callback adds extraItemCount to turn them into
   * adapter positions. With a header, an insert at index 0 is notified at position 1.
   */
  private val differ = AsyncPagedListDiffer(
    object : ListUpdateCallback {
      override fun onInserted(position: Int, count: Int) {
        adapterCallback.onInserted(position + extraItemCount, count)
      }

      override fun onRemoved(position: Int, count: Int) {
        adapterCallback.onRemoved(position + extraItemCount, count)
      }

      override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapterCallback.onMoved(
          fromPosition + extraItemCount,
          toPosition + extraItemCount
        )
      }

      override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapterCallback.onChanged(position + extraItemCount, count, payload)
      }
    },
    AsyncDifferConfig.Builder(callback).build()
  )

  override fun submitList(pagedList: PagedList<T>?) {
    differ.submitList(pagedList)
  }

  override fun getItemCount(): Int {
    // A null or empty list still counts the header, so the count is never below extraItemCount.
    // The state row, while shown, comes last.
    val hasStateRow = networkState is NetworkState.Paging || networkState is NetworkState.PagingFailed
    return (differ.currentList?.size ?: 0) + extraItemCount + if (hasStateRow) 1 else 0
  }
}
