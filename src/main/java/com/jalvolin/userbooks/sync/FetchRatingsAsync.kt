/*
 * Collects every rating page from the flow, last emitted page first, in an async child awaited
 * straight away, and maps each item to a Rating of book id and rating.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MyRatingsResponse
import com.jalvolin.userbooks.db.Rating
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ApiUserBooksService.fetchRatings(pageLimit: Int): List<Rating> = coroutineScope {
    val fetchedRatings = async {
        var result = listOf<MyRatingsResponse.ApiBookRating>()

        myBookRatingsFromApi(pageLimit).collect {
            result = it + result
        }

        result.map {
            Rating(it.bookId, it.rating)
        }
    }
    fetchedRatings.await()
}
