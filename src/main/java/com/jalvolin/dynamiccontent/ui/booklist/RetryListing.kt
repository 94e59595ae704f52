/*
 * Runs the listing's retry on the IO dispatcher, suspending the caller until it returns.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import com.jalvolin.dynamiccontent.paging.Listing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun retryListing(listing: Listing<*>) {
    withContext(Dispatchers.IO) {
        listing.retry()
    }
}
