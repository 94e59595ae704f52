/*
 * Pages dynamic content items forward by URL, starting at startUrl when Paging gives no key. Each
 * successful load reports the page title through titleCallback. On the first page the
 * configuration may add a review prompt item, and on a page with no next link it may append a
 * browse button item. Both extras are placeholders built by createContentItem. Fetch failures
 * become a paging error that carries the throwable.
 */
package app.content

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.booklist3.BookListFetcher
import app.dynamiccontent.DynamicContentConfiguration
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Link
import com.jalvolin.domainmodels.Links
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItemList

class DynamicContentPagingSource(
    private val repository: BookListFetcher,
    private val startUrl: String,
    private val config: DynamicContentConfiguration,
    private val titleCallback: (String?) -> Unit
) : PagingSource<String, DynamicContentItem>() {
    /**
     * Returning null makes a refresh reload from startUrl rather than near the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<String, DynamicContentItem>): String? {
        return null
    }

    @Suppress("ReturnCount")
    override suspend fun load(params: LoadParams<String>): LoadResult<String, DynamicContentItem> {
        // A null key marks the first load; the review prompt check below tests params.key, not
        // this substituted key.
        val key = params.key ?: startUrl

        val result = repository.fetchLanguageCodes(key)

        when (result) {
            is FetchSuccess -> {
                val mutableList = result.data.contentItems.toMutableList()
                // A missing links object or missing next link both give null, which ends paging
                // and marks this as the last page.
                val nextStartUrl = result.data.links?.next?.href
                titleCallback(result.data.title)

                if (config.showReviewPrompt && params.key == null) {
                    // Puts the prompt after the second item, or at the end of shorter pages; e.g.
                    // a one-item page gets it at index 1. Only the first page gets one.
                    val insertAt = minOf(mutableList.size, 2)

                    mutableList.add(
                        insertAt,
                        createContentItem(DynamicContentItem.DynamicContentType.ReviewPrompt),
                    )
                }
                // Appended after everything else on the last page, including any review prompt.
                if (config.showBrowseButton && nextStartUrl == null) {
                    mutableList.add(
                        mutableList.size,
                        createContentItem(
                            DynamicContentItem.DynamicContentType.BrowseButton,
                        ),
                    )
                }

                return LoadResult.Page(
                    data = mutableList,
                    prevKey = null, // Only paging forward.
                    nextKey = nextStartUrl,
                )
            }

            is FetchFailure -> {
                // Returning an error instead of throwing lets Paging expose it as a load error
                // state that the UI can retry.
                return LoadResult.Error(result.throwable)
            }
        }
    }

    companion object {
        /**
         * Builds a filler item that carries only its type; every content field is null and id is
         * 0, so the item is told apart from real content by type alone.
         */
        private fun createContentItem(type: DynamicContentItem.DynamicContentType) =
            DynamicContentItem(
                image = null,
                sub = null,
                name = null,
                description = null,
                id = 0,
                type = type,
                color = DynamicContentItem.RenderColor.Default,
                renderType = DynamicContentItem.RenderType.Default,
                parentIds = emptyList(),
                links = Links(self = Link(href = "", rel = "", type = "")),
            )
    }
}
