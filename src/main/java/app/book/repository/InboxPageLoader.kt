/*
 * Loads inbox pages for the Paging library. A null key fetches the first page, any other key loads
 * the page at that href, and each page's next link becomes the following key. Link data from a
 * successful first page also goes to onLinksLoaded.
 */
package app.book.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.inbox.InboxRemoteDataSource

class InboxPageLoader(
    val inboxRemoteDataSource: InboxRemoteDataSource,
    val onLinksLoaded: (Any?) -> Unit,
) : PagingSource<String, Any>() {

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> {
        val key = params.key
        val result = if (key != null) {
            inboxRemoteDataSource.loadItem(key)
        } else {
            inboxRemoteDataSource.fetchPage()
        }

        // Links are only reported for the first page.
        if (key == null && result is FetchSuccess) {
            onLinksLoaded(result.data.links)
        }

        return when (result) {
            is FetchFailure -> LoadResult.Error(result.error)
            is FetchSuccess -> LoadResult.Page(
                data = result.data.inboxItems,
                prevKey = null,
                nextKey = result.data.links.next?.href,
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
