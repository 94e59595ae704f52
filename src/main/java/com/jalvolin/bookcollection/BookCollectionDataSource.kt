/*
 * Loads a book collection page by page for the Paging library, using next-page URLs as keys.
 * loadInitial builds the first URL from the filters and the erotic-content setting, then runs the
 * call synchronously. It publishes sort, filter, count and state through LiveData. loadAfter
 * follows the next link that the previous page returned. Every load registers an invalidation
 * callback that cancels its in-flight call, and a failed load stores a retryLoad lambda that
 * repeats it.
 */
package com.jalvolin.bookcollection

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.jalvolin.api.BookCollectionApi
import com.jalvolin.api.BookCollectionResponse
import com.jalvolin.api.model.ApiBookLite
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.domainmodels.Link

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import retrofit2.Response

import timber.log.Timber

class BookCollectionDataSource(
    private val api: BookCollectionApi,
    var bookCollectionUrl: String,
    private val filters: BookCollectionResponse.Filter?,
    private val bookContentFilterStorage: BookContentFilterStorage,
) : PageKeyedDataSource<String, ApiBookLite>() {
    /**
     * These are written with postValue, so the load methods can update them from a non-main
     * thread.
     */
    val activeSortOption = MutableLiveData<String?>()
    val availableSortOptions = MutableLiveData<List<Link>?>()
    val activeFilterOptions = MutableLiveData<BookCollectionResponse.Filter?>()
    val availableFilterOptions = MutableLiveData<List<String>?>()
    val state = MutableLiveData<BookCollectionState>()
    val numberOfBooks = MutableLiveData<Int>()

    /**
     * Defaults to a no-op. After a failed load it re-runs that same load with the same params and
     * callback.
     */
    var retryLoad: () -> Unit = {}

    // Drops every query parameter called [name]; an unparsable URL yields "null"
    private fun filterUrl(urlString: String, name: String): String {
        return urlString.toHttpUrlOrNull()
            ?.newBuilder()
            ?.removeAllQueryParameters(name)
            ?.build()
            .toString()
    }

    @Suppress("ForbiddenUnaryOp")
    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, ApiBookLite>,
    ) {
        state.postValue(BookCollectionState.LOADING)
        // The map stays empty, so the URL alone carries every query parameter.
        val queryMap = mutableMapOf<String, String>()
        // initialUrl also overwrites bookCollectionUrl. Because it drops each parameter before
        // re-adding it, a retry does not duplicate parameters.
        var url = initialUrl(bookCollectionUrl)

        val call = api.fetchBookCollection(url, queryMap)

        // Invalidating the source cancels the blocking call, so execute() fails and the catch
        // branch handles it.
        val onInvalidatedCallback = InvalidatedCallback {
            call.cancel()
        }

        addInvalidatedCallback(onInvalidatedCallback)

        try {
            val response = call.execute()
            handleBookCollectionResponse(response, callback)
        } catch (e: Exception) {
            Timber.e(e, "Error loading initial")
            state.postValue(BookCollectionState.ERROR)
            retryLoad = { loadInitial(params, callback) }
        }

        // Removed after either outcome, so a later invalidation no longer targets this finished
        // call.
        removeInvalidatedCallback(onInvalidatedCallback)
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, ApiBookLite>,
    ) {
        state.postValue(BookCollectionState.PAGING)
        val queryMap = mutableMapOf<String, String>()
        // params.key is the next-page URL that the previous onResult supplied.
        val call = api.fetchBookCollection(params.key, queryMap)

        val onInvalidatedCallback = InvalidatedCallback {
            call.cancel()
        }

        addInvalidatedCallback(onInvalidatedCallback)

        try {
            val response = call.execute()
            val body = response.body()
            // A null body yields an empty page and a null next key, which ends paging. The state
            // is still set to POPULATED.
            val nextUrl = body?.links?.next?.href
            state.postValue(BookCollectionState.POPULATED)
            callback.onResult(body?.embedded?.books ?: emptyList(), nextUrl)
        } catch (e: Exception) {
            // Unlike loadInitial, this log call does not pass the exception.
            Timber.e("Error loading after")
            state.postValue(BookCollectionState.PAGING_ERROR)
            retryLoad = { loadAfter(params, callback) }
        }

        removeInvalidatedCallback(onInvalidatedCallback)
    }

    /**
     * The callback is never called, so no pages are prepended even though loadInitial supplies
     * prevUrl as the previous key.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, ApiBookLite>,
    ) {
        // Loading backwards is not supported
    }

    private fun initialUrl(url: String): String {
        var url = url
        filters?.also {
            // Format parameters already in the URL are dropped, then each filter format is
            // appended once. For example, formats [a, a] give one "format=a".
            url = filterUrl(url, "format")
            it.formats.distinct().forEach { format ->
                url += (if ('?' in url) "&" else "?") + "format=$format"
            }
            url = filterUrl(url, "language")
            it.languages.distinct().forEach { language ->
                url += (if ('?' in url) "&" else "?") + "language=$language"
            }
        }
        // Read on every initial load, so a changed setting takes effect on the next loadInitial.
        val includeeroticValue = bookContentFilterStorage.allowEroticContent

        url = filterUrl(url, "includeerotic")
        val includeeroticQueryParameter = "includeerotic=$includeeroticValue"
        if (!url.contains(includeeroticQueryParameter)) {
            url += (if ('?' in url) "&" else "?") + includeeroticQueryParameter
        }

        bookCollectionUrl = url
        return bookCollectionUrl
    }

    private fun handleBookCollectionResponse(
        response: Response<BookCollectionResponse>,
        callback: LoadInitialCallback<String, ApiBookLite>,
    ) {
        val body = response.body()

        val nextUrl = body?.links?.next?.href
        val prevUrl = body?.links?.prev?.href

        body?.also {
            // Published as "sortBy|sortOrder"; for example, sortBy "title" with order "asc" gives
            // "title|asc".
            it.sort?.also { sortOption ->
                activeSortOption.postValue("${sortOption.sortBy}|${sortOption.sortOrder}")
            }
            availableSortOptions.postValue(body.links.sort)
            activeFilterOptions.postValue(it.filter)
            availableFilterOptions.postValue(it.filterOptions)
            numberOfBooks.postValue(it.count)
        }
        // EMPTY when the body is null or its book list is null or empty, otherwise POPULATED.
        state.postValue(if (body?.embedded?.books.isNullOrEmpty()) BookCollectionState.EMPTY else BookCollectionState.POPULATED)

        // A null nextUrl tells the paging library there is no next page, so loadAfter is not
        // called.
        callback.onResult(body?.embedded?.books ?: emptyList(), prevUrl, nextUrl)
    }
}
