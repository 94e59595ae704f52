/*
 * Supplies Paging with review pages for one book. The first load asks by book id and load size,
 * and later loads use the previous page's next-link href as the key.
 */
package com.jalvolin.domain.repository

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.service.ReviewsRemoteDataSource
import com.jalvolin.domainmodels.Reviews
import timber.log.Timber

class ReviewsPagingSource(
    private val reviewsRemoteDataSource: ReviewsRemoteDataSource,
    private val bookId: Int
) : PagingSource<String, Any>() {
    /**
     * Every page here has a null prevKey, so this resolves to null and a refresh restarts from the
     * first page.
     */
    override fun getRefreshKey(state: PagingState<String, Any>): String? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Any> =
        try {
            when (
                val result =
                    params.key?.let { reviewsRemoteDataSource.fetchReviewsForBook(it) }
                        ?: reviewsRemoteDataSource.fetchReviewsForBook(
                            bookId, params.loadSize
                        )
            ) {
                is FetchFailure -> {
                    Timber.e(result.throwable, "Failed to fetch reviews")
                    LoadResult.Error(result.throwable)
                }

                is FetchSuccess -> {
                    LoadResult.Page(
                        data = (result.value as Reviews).reviews,
                        prevKey = null,
                        nextKey = result.value.links.next?.href
                    )
                }
            }
        } catch (exception: Exception) {
            // Exceptions thrown outright, as opposed to returned FetchFailures, also surface as
            // LoadResult.Error.
            Timber.e(exception, "Failed to fetch reviews on page")
            LoadResult.Error(exception)
        }
}
