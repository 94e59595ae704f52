/*
 * Pages book summaries for the Paging library, keying each page by the link URL the server returns
 * with the previous page. The initial and forward loads report progress through networkState and
 * store themselves in retryLoad, so a failed page can be requested again with the same key and
 * callback. Backward loads do neither. The language list is fixed at construction, but the
 * erotic-content flag is read from storage on every request, so a change applies to pages fetched
 * afterwards.
 */
package com.jalvolin.dynamiccontent.api.data_source

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.dynamiccontent.api.DynamicContentApi
import com.jalvolin.dynamiccontent.loadWithInitialNetworkState
import com.jalvolin.dynamiccontent.loadWithPaginatedNetworkState
import com.jalvolin.dynamiccontent.loadWithoutNetworkState
import com.jalvolin.dynamiccontent.paging.NetworkState

import timber.log.Timber

class BookListDataSource(
    val api: DynamicContentApi,
    val startUrl: String,
    val selectedLanguages: List<String>,
    val bookContentFilterStorage: BookContentFilterStorage,
) : PageKeyedDataSource<String, ApiBookLite>() {

    /**
     * The UI observes this for load progress; only loadInitial and loadAfter feed it.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Replays the most recent initial or forward load, and does nothing until one has started.
     */
    var retryLoad: () -> Unit = {}


    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, ApiBookLite>
    ) {
        Timber.d("Load after from ${params.key}")
        // A null next href from the response tells the pager there is no page after this one.
        networkState.loadWithPaginatedNetworkState(
            api.fetchBooks(
                params.key,
                selectedLanguages,
                includeEroticContent = bookContentFilterStorage.allowEroticContent
            )
        ) { response ->
            callback.onResult(response.embeddedBooks.books, response.links?.next?.href)
        }
        retryLoad = { loadAfter(params, callback) }
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, ApiBookLite>
    ) {
        Timber.d("Load before from ${params.key}")
        // networkState is not involved here, so backward page loads never show progress or errors.
        api.fetchBooks(
            params.key,
            selectedLanguages,
            includeEroticContent = bookContentFilterStorage.allowEroticContent
        ).loadWithoutNetworkState { response ->
            callback.onResult(response.embeddedBooks.books, response.links?.prev?.href)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, ApiBookLite>
    ) {

        networkState.loadWithInitialNetworkState(
            api.fetchBooks(
                startUrl,
                selectedLanguages,
                includeEroticContent = bookContentFilterStorage.allowEroticContent
            )
        ) {
            // Both neighbour keys come from the first response, so paging in either direction
            // starts from the server's links.
            callback.onResult(
                it.embeddedBooks.books,
                it.links?.prev?.href,
                it.links?.next?.href
            )
        }
        retryLoad = { loadInitial(params, callback) }

    }

}
