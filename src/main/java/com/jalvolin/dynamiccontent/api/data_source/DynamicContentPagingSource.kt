/*
 * Pages dynamic content items using URL keys. The first load fetches startUrl, each page's next
 * link becomes the key of the following page, and a missing next link ends the list. Each
 * successful page reports its title through onPageTitleLoaded. Depending on the configuration, a
 * page may also gain placeholder items for a review prompt and a browse button.
 */
package com.jalvolin.dynamiccontent.api.data_source

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchFailure
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.remote.DynamicContentRemoteDataSource
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import kotlin.math.min

class DynamicContentPagingSource(
    private val dynamicContentRemoteDataSource: DynamicContentRemoteDataSource,
    private val startUrl: String,
    private val config: DynamicContentConfiguration,
    private val onPageTitleLoaded: (String) -> Unit,
) : PagingSource<String, DynamicContentItem>() {
    /**
     * With no refresh key, a refresh starts again from startUrl. That load counts as a first page,
     * so it gets the review prompt again.
     */
    override fun getRefreshKey(state: PagingState<String, DynamicContentItem>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, DynamicContentItem> {
        val cursor = params.key ?: startUrl
        val result = dynamicContentRemoteDataSource.fetchContentItemList(cursor)

        // A failed fetch becomes an error result, and neither placeholders nor the title callback
        // happen.
        return when (result) {
            is FetchFailure -> LoadResult.Error(result.throwable)
            is FetchSuccess -> {
                val dynamicContent: DynamicContentItemList = result.value
                // Called for every loaded page, not only the first; a missing title is passed as
                // an empty string.
                onPageTitleLoaded(dynamicContent.title.orEmpty())
                val items = dynamicContent.contentItems.toMutableList()

                if (config.showReviewPrompt && params.key == null) {
                    // The review prompt goes third, or last if the page has under two items: one
                    // item puts it at index 1. Only the first page gets one.
                    val position = min(items.size, 2)
                    items.add(position, createFakeDynamicContentItem(DynamicContentItem.DynamicContentType.ReviewPrompt))
                }
                if (config.showBrowseButton && dynamicContent.links?.next?.href == null) {
                    // The browse button is appended last on the final page, after any review prompt.
                    val position = items.size
                    items.add(position, createFakeDynamicContentItem(DynamicContentItem.DynamicContentType.BrowseButton))
                }

                // prevKey is always null, so paging only goes forward.
                LoadResult.Page(items, prevKey = null, nextKey = dynamicContent.links?.next?.href)
            }
        }
    }

    companion object {
        // Creates a placeholder content item that stands for a button
        @JvmStatic
        fun createFakeDynamicContentItem(type: DynamicContentItem.DynamicContentType): DynamicContentItem =
            DynamicContentItem(
                id = 0,
                trackingId = null,
                title = null,
                description = null,
                count = null,
                dynamicContentType = type,
                renderColor = DynamicContentItem.RenderColor.Default,
                renderType = DynamicContentItem.RenderType.Default,
                tags = emptyList(),
                links = Links(Link("", "", "")),
            )
    }
}
