/*
 * Pages the books of a series forward, starting from startPage and then following each page's next
 * link. On the first load only, it checks the local follows table through Room to see whether this
 * series is followed, and reports the series with that flag through the callback. Series parts
 * with no book are dropped. Failures are logged with the page key and returned as paging errors.
 */
package app.content

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import android.os.CancellationSignal
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.bookdetails3.SeriesMetaData
import app.cast2.FollowExistsCallable
import timber.log.Timber
import app.state.TypedHolder
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.Series
import com.jalvolin.domainmodels.toFollowTypeString
import app.book.repository.UserBooksRepository
import userbooks.UserBooksRepository as UserBooksRepositoryImpl

@SuppressWarnings("OptionalUnit")
class SeriesPagingSource(
    private val seriesRemoteDataSource: TypedHolder,
    private val userBooksRepository: UserBooksRepository,
    private val startPage: String,
    private val callback: (metaData: SeriesMetaData) -> Unit,
) : PagingSource<String, Book>() {
    /**
     * Refresh restarts from the previous key of the page nearest the anchor; load always sets
     * prevKey to null, so this gives null and a refresh begins again at startPage.
     */
    override fun getRefreshKey(state: PagingState<String, Book>): String? =
        state.anchorPosition?.let { anchorPosition ->
            // This loads starting from previous page.
            state.closestPageToPosition(anchorPosition)?.prevKey
        }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Book> {
        val fetchPage = params.key ?: startPage
        val result = seriesRemoteDataSource.fetchByKey(fetchPage)

        when (result) {
            is FetchSuccess -> {
                // The data is cast to Series; any other type throws here instead of producing an
                // error result.
                val series = result.data as Series
                // Parts with no book are dropped, so a page can hold fewer books than it has
                // parts.
                val books = series.seriesParts.mapNotNull { it.book }
                val nextStartKey = series.seriesLinks.next?.href

                // Only the first load reads the follow state, so the callback fires once for each
                // fresh load or refresh, not once for each page.
                if (params.key == null) {
                    // Checks whether the series is followed.
                    val followDao =
                        (userBooksRepository as UserBooksRepositoryImpl).followDataSource.followDao
                    // The query takes two bind arguments, filled by index below: the series id
                    // first, then the follow type string.
                    val query =
                        RoomSQLiteQuery.acquire(
                            "SELECT EXISTS(SELECT * FROM follows WHERE id = ? AND type = ?)",
                            2,
                        )
                    query.bindLong(1, series.id.toLong())
                    query.bindString(2, Follow.Type.Series.toFollowTypeString())
                    val cancellationSignal = CancellationSignal()
                    // CoroutinesRoom.execute runs the callable on Room's query dispatcher; false
                    // means no transaction is opened for this read.
                    val isFollowing: Boolean =
                        CoroutinesRoom.execute(
                            followDao.database,
                            false,
                            cancellationSignal,
                            FollowExistsCallable(followDao, query, 2),
                        )
                    callback.invoke(
                        SeriesMetaData(
                            seriesInformation = series,
                            isFollowing = isFollowing,
                        ),
                    )
                }

                return LoadResult.Page(
                    data = books,
                    prevKey = null, // Only paging forward.
                    nextKey = nextStartKey,
                )
            }

            is FetchFailure -> {
                // Logs with the page key before returning the error, so failed page loads can be
                // traced.
                Timber.e(result.throwable, "Failed to fetch series on page = $fetchPage")
                return LoadResult.Error(result.throwable)
            }
        }
    }
}
