/*
 * Pages dynamic-content items for the Paging library from server-provided page links, and on the
 * first page it inserts extra entries chosen by the configuration. Initial and forward loads
 * update networkState and set retryLoad, while backward loads do neither. The extra entries are
 * added only in loadInitial, so later pages arrive exactly as the server sends them. Because
 * config is read on every initial load, a new data source built with a changed configuration picks
 * the change up.
 */
package com.jalvolin.dynamiccontent.api.data_source

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.jalvolin.dynamiccontent.api.DynamicContentApi
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.dynamiccontent.api.model.DynamicContentType
import com.jalvolin.dynamiccontent.loadWithInitialNetworkState
import com.jalvolin.dynamiccontent.loadWithPaginatedNetworkState
import com.jalvolin.dynamiccontent.loadWithoutNetworkState
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration

class DynamicContentDataSource(
    val api: DynamicContentApi,
    val startUrl: String,
    val config: DynamicContentConfiguration
) : PageKeyedDataSource<String, DynamicContent>() {

    val networkState = MutableLiveData<NetworkState>()
    var retryLoad: () -> Unit = {}


    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, DynamicContent>
    ) {
        networkState.loadWithPaginatedNetworkState(api.fetchDynamicContent(params.key)) { response ->
            callback.onResult(response.embeddedItems.items, response.links?.next?.href)
        }
        retryLoad = { loadAfter(params, callback) }
    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, DynamicContent>
    ) {
        api.fetchDynamicContent(params.key).loadWithoutNetworkState { response ->
            callback.onResult(response.embeddedItems.items, response.links?.prev?.href)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, DynamicContent>
    ) {

        networkState.loadWithInitialNetworkState(api.fetchDynamicContent(startUrl)) { response ->
            val items = response.embeddedItems.items.toMutableList()

            if (config.showReviewPrompt) {
                // Places the review prompt third, or at the end of shorter pages: with 5 items the
                // index is 2, with 1 item it is 1, and with none it is 0.
                val index = items.size.coerceAtMost(2)
                items.add(
                    index,
                    DynamicContent(0, type = DynamicContentType.ReviewPrompt)
                )
            }

            if (config.showBrowseButton) {
                // Appended after everything, including any review prompt, so the browse button
                // always ends the first page; with both flags on and 1 server item the order is
                // item, prompt, button.
                items.add(
                    items.size,
                    DynamicContent(0, type = DynamicContentType.BrowseButton)
                )
            }
            callback.onResult(
                items,
                response.links?.prev?.href,
                response.links?.next?.href
            )
        }
        retryLoad = { loadInitial(params, callback) }

    }
}
