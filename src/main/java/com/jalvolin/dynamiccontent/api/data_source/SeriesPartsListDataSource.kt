/*
 * Loads the books of a series page by page for the older Paging library, keyed by page URLs. Each
 * load fetches a series page, turns its parts into books, and passes them with the next link to
 * the paging callback. Load state and the series name are published through LiveData. retryLoad
 * holds the most recent load so a caller can repeat it.
 */
package com.jalvolin.dynamiccontent.api.data_source

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchFailure
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.SeriesRemoteDataSource
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.paging.NetworkState
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class SeriesPartsListDataSource(
    private val seriesRemoteDataSource: SeriesRemoteDataSource,
    private val startUrl: String?,
) : PageKeyedDataSource<String, Book>() {

    val networkState = MutableLiveData<NetworkState>()
    val dynamicContentTitle = MutableLiveData<String>()

    /**
     * Empty until the first load. After that, it reruns the last initial or later load with its
     * original params and callback.
     */
    var retryLoad: () -> Unit = {}

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, Book>,
    ) {
        // Only forward paging is done
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Book>,
    ) {
        Timber.d("loadInitial: $startUrl")
        // runBlocking holds the calling thread until the fetch returns. postValue lets the
        // LiveData be set from that thread.
        runBlocking {
            networkState.postValue(NetworkState.InitialLoading)
            // A null startUrl is fetched as an empty string.
            val result = seriesRemoteDataSource.fetchSeries(startUrl.orEmpty())
            when (result) {
                is FetchFailure -> {
                    // On failure the callback is not called; retryLoad, set below, repeats this
                    // load.
                    networkState.postValue(NetworkState.Failed(Exception(result.throwable)))
                }
                is FetchSuccess -> {
                    val seriesList = result.value
                    networkState.postValue(NetworkState.Success)
                    dynamicContentTitle.postValue(seriesList.name)
                    // Parts without a book are dropped, so a page can hold fewer books than it has
                    // parts.
                    val books = seriesList.seriesParts.mapNotNull {
                        it.book
                    }
                    val prevPage = seriesList.seriesLinks.previous?.href
                    val nextPage = seriesList.seriesLinks.next?.href
                    Timber.d("Next url: $nextPage, Prev url: $prevPage")
                    callback.onResult(books, prevPage, nextPage)
                }
            }
        }
        // Set after both success and failure, replacing any earlier retry.
        retryLoad = {
            loadInitial(params, callback)
        }
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, Book>,
    ) {
        Timber.d("loadAfter: ${params.key}")
        runBlocking {
            networkState.postValue(NetworkState.Paging)
            val nextKey = params.key
            val result = seriesRemoteDataSource.fetchSeries(nextKey)
            when (result) {
                is FetchFailure -> {
                    networkState.postValue(NetworkState.PagingFailed(Exception(result.throwable)))
                }
                is FetchSuccess -> {
                    val seriesList = result.value
                    val books = seriesList.seriesParts.mapNotNull {
                        it.book
                    }
                    val nextPage = seriesList.seriesLinks.next?.href
                    callback.onResult(books, nextPage)
                }
            }
            // Replaces the initial-load retry, so a retry repeats only the latest page request.
            retryLoad = {
                loadAfter(params, callback)
            }
        }
    }
}
