/*
 * Applies each paging network state to the book list screen: it toggles the initial loader, keeps
 * the adapter's trailing status row in step, and shows or hides the error view. The adapter's
 * previous state decides whether that extra row is inserted, removed or refreshed.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.paging.Listing
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.series.SeriesPartsListAdapter
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setVisible

class NetworkStateHandler(
    private val fragment: SeriesBookListFragment,
    private val seriesPartsListAdapter: SeriesPartsListAdapter, private val url: String,  private val listing: Listing<Book>) :
    Function1<NetworkState, Unit> {
    override fun invoke(networkState: NetworkState) {
        fragment._binding!!.bookListLoader.setVisible(networkState is NetworkState.InitialLoading)
        // The retry action is replaced on every call, so a paging retry always targets this
        // listing.
        seriesPartsListAdapter.onRetryPaging = RetryPagingAction(fragment, listing)
        val previousState = seriesPartsListAdapter.networkState
        val hadExtraRow = previousState is NetworkState.Paging || previousState is NetworkState.PagingFailed
        seriesPartsListAdapter.networkState = networkState
        val hasExtraRow = networkState is NetworkState.Paging || networkState is NetworkState.PagingFailed
        // Paging and PagingFailed both show one extra row. Switching between those two only
        // rebinds the row, while entering or leaving them inserts or removes it.
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                seriesPartsListAdapter.notifyItemRemoved(seriesPartsListAdapter.itemCount)
            } else {
                seriesPartsListAdapter.notifyItemInserted(seriesPartsListAdapter.itemCount - 1)
            }
        } else if (hasExtraRow && previousState != networkState) {
            seriesPartsListAdapter.notifyItemChanged(seriesPartsListAdapter.itemCount - 1)
        }
        if (networkState is NetworkState.Failed) {
            fragment.showError(url, (networkState as NetworkState.Failed).exception)
        } else {
            fragment._binding!!.bookListErrorView.gone()
        }
    }
}
