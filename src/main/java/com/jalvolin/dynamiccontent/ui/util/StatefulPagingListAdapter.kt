/*
 * A PagedListAdapter that appends one extra row for the paging network state while that state is
 * Paging or PagingFailed. getItemCount adds the row, getItemViewType tags the last position with
 * type 42, onCreateViewHolder inflates a network state holder for that type, and onBindViewHolder
 * shows a progress bar or a retry button. Callers set networkState and onRetryPaging from outside.
 */
package com.jalvolin.dynamiccontent.ui.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.dynamiccontent.databinding.NetworkStateItemHorizontalBinding
import com.jalvolin.dynamiccontent.databinding.NetworkStateItemVerticalBinding
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.booklist.BookDiffCallback
import com.jalvolin.dynamiccontent.ui.booklist.LegacySeriesViewModel
import com.jalvolin.extensions.setVisible
import timber.log.Timber

abstract class StatefulPagingListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
  callback: BookDiffCallback,
  val viewModel: LegacySeriesViewModel
) : PagedListAdapter<T, VH>(callback) {

  /**
   * Fixed at false, so the state row always uses the vertical layout.
   */
  private val isHorizontal = false

  var networkState: NetworkState? = null

  var onRetryPaging: (() -> Unit)? = null

  // View type 42 marks the trailing network state row.
  override fun getItemViewType(position: Int): Int {
    // With 10 items while Paging, the count is 11 and position 10 gets type 42. Every other
    // position returns -1, which onCreateViewHolder rejects, so subclasses supply their own types
    // and holders for item rows.
    return when {
      (networkState is NetworkState.Paging ||
        networkState is NetworkState.PagingFailed) &&
        position == itemCount - 1 -> 42
      else -> -1
    }
  }

  override fun getItemCount(): Int {
    val hasStateRow = networkState is NetworkState.Paging ||
      networkState is NetworkState.PagingFailed
    // super.getItemCount() counts only the paged items.
    return super.getItemCount() + if (hasStateRow) 1 else 0
  }

  override fun onBindViewHolder(holder: VH, position: Int) {
    if (holder is NetworkStateViewHolder) {
      val networkState = this.networkState
      // The listener captures the action present at bind time, so a later onRetryPaging takes
      // effect only after the row is bound again.
      val retryAction = this.onRetryPaging
      holder.markAttached()
      holder.binding.run {
        // Paging shows only the progress bar and PagingFailed only the retry button; any other
        // state shows neither.
        progressBar.setVisible(networkState is NetworkState.Paging)
        retryButton.setVisible(networkState is NetworkState.PagingFailed)
        retryButton.setOnClickListener { retryAction?.invoke() }
      }
    } else if (holder is NetworkStateHorizontalViewHolder) {
      // Same binding steps as above, for the horizontal layout.
      val networkState = this.networkState
      val retryAction = this.onRetryPaging
      holder.markAttached()
      holder.binding.run {
        progressBar.setVisible(networkState is NetworkState.Paging)
        retryButton.setVisible(networkState is NetworkState.PagingFailed)
        retryButton.setOnClickListener { retryAction?.invoke() }
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    val layoutInflater = LayoutInflater.from(parent.context)
    // Only type 42 is handled here; any other type throws IllegalArgumentException.
    return when (viewType) {
      42 -> {
        Timber.d("Created view holder for NetworkState")
        if (isHorizontal) {
          val binding = DataBindingUtil.inflate<NetworkStateItemHorizontalBinding>(
            layoutInflater, R.layout.network_state_item_horizontal, parent, false
          )
          NetworkStateHorizontalViewHolder(binding, viewModel) as VH
        } else {
          val binding = DataBindingUtil.inflate<NetworkStateItemVerticalBinding>(
            layoutInflater, R.layout.network_state_item_vertical, parent, false
          )
          NetworkStateViewHolder(binding, viewModel) as VH
        }
      }
      else -> throw IllegalArgumentException("Invalid viewType: $viewType!")
    }
  }
}
