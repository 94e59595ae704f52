/*
 * Retries the listing when invoked. The coroutine runs in the view lifecycle scope, so the retry
 * is cancelled once the fragment's view is destroyed.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.lifecycle.lifecycleScope
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.paging.Listing
import kotlinx.coroutines.launch

internal class RetryPagingAction(private val fragment: SeriesBookListFragment, private val listing: Listing<Book>) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            retryListing(listing)
        }
    }
}
