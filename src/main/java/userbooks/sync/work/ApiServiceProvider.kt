/*
 * Works as a no-argument function that asks the worker's Moshi for a JSON adapter picked by type.
 * Type 0 gives the bookmark adapter, type 1 the filters adapter, and any other value the review
 * adapter. It builds a new adapter request on each call.
 */
package userbooks.sync.work

import com.jalvolin.api.model.CreateApiReview
import com.jalvolin.userbooks.datasource.remote.api.BookmarksResponse
import com.jalvolin.userbooks.datasource.remote.api.MyBooksFilters
import com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker
import com.squareup.moshi.JsonAdapter

class ApiServiceProvider(
    private val worker: UserBookStateChangeWorker,
    private val type: Int
) : () -> JsonAdapter<*> {

    override fun invoke(): JsonAdapter<*> {
        return when (type) {
            0 -> worker.moshi.adapter(BookmarksResponse.ApiBookmark::class.java)
            1 -> worker.moshi.adapter(MyBooksFilters::class.java)
            else -> worker.moshi.adapter(CreateApiReview::class.java)
        }
    }
}
