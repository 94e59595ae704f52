package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.db.ReviewEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.fold

/**
 * A failure while collecting any page propagates out of coroutineScope, so no partial list is
 * returned.
 */
internal suspend fun ApiUserBooksService.fetchReviews(pageLimit: Int): List<ReviewEntity> =
    coroutineScope {
        async {
            // Each newly emitted page is placed in front of the pages collected so far.
            myReviewBooksFromApi(pageLimit).fold(listOf<Number>()) { acc, next -> next + acc }
        }
            .await()
            .map { ReviewEntity(it.toInt()) }
    }
