/*
 * Gathers the paged narration ratings into one list inside an async child that is awaited at once,
 * then keeps only the book id and rating of each item.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MyNarrationRatingsResponse
import com.jalvolin.userbooks.db.NarrationRating
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fetches all narration ratings of the user and maps them to [NarrationRating]
 */
internal suspend fun ApiUserBooksService.fetchNarrationRatings(pageLimit: Int): List<NarrationRating> = coroutineScope {
    val fetchedRatings = async {
        var result = listOf<MyNarrationRatingsResponse.ApiNarrationRating>()

        // Pages A then B end up as B followed by A, while items within a page keep their order.
        myNarrationRatingsFromApi(pageLimit).collect { list ->
            result = list + result
        }
        result.map { item ->
            NarrationRating(item.bookId, item.rating)
        }
    }
    fetchedRatings.await()
}
