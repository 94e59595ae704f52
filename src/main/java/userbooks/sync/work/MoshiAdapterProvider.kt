/*
 * Works as a lazy initializer for UserBookStateScheduler. It picks a Moshi adapter by type code: 0
 * for bookmarks, 1 for filters, and anything else for reviews.
 */
package userbooks.sync.work

import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.userbooks.datasource.remote.api.BookmarksResponse
import com.jalvolin.userbooks.datasource.remote.api.MyBooksFilters
import com.squareup.moshi.JsonAdapter

internal class MoshiAdapterProvider(
    private val scheduler: UserBookStateScheduler,
    private val type: Int
) : () -> JsonAdapter<*> {

    /**
     * Each lazy delegate runs this once, on the first read of its property.
     */
    override fun invoke(): JsonAdapter<*> =
        when (type) {
            0 -> scheduler.moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
            1 -> scheduler.moshi.adapter(MyBooksFilters::class.java)
            else -> scheduler.moshi.adapter(CreateApiReview::class.java)
        }
}
