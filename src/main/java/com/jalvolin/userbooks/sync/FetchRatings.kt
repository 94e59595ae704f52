/*
 * Collects all rating pages from the fetcher into one list through RatingsAccumulator, then turns
 * each API rating into a Rating of book id and rating value.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MyRatingsResponse.ApiBookRating
import com.jalvolin.userbooks.db.Rating
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FetchRatings(
    private val fetcher: UserBookStateFetcher,
    private val pageLimit: Int,
) {

    suspend operator fun invoke(scope: CoroutineScope): List<Rating> {
        return scope.async {
            val accumulator = Ref.ObjectRef<List<ApiBookRating>>().apply { element = emptyList() }
            // Pages are concatenated in emission order, so [a, b] followed by [c] gives [a, b, c].
            fetcher.myBookRatingsFromApi(pageLimit).collect(RatingsAccumulator(accumulator))
            accumulator.element.map { Rating(it.bookId, it.rating) }
        }.await()
    }
}
