/*
 * Collects every page the follows flow emits, putting each later page ahead of earlier ones, then
 * turns each follow into a FollowEntity. The work runs in an async child of coroutineScope that is
 * awaited at once, so a flow failure reaches the caller.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.ApiFollowsResponse
import com.jalvolin.userbooks.db.FollowEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ApiUserBooksService.fetchFollows(pageLimit: Int): List<FollowEntity> = coroutineScope {
    val fetchedFollows = async {
        var result = listOf<ApiFollowsResponse.ApiFollow>()

        // Each newly emitted page is placed in front of the pages collected so far
        myFollowsFromApi(pageLimit).collect { list ->
            result = list + result
        }

        result.map {
            // The primaryKey joins id and type with no separator, so id 12 with type "author"
            // gives "12author".
            FollowEntity(
                primaryKey = "${it.id}${it.type}",
                id = it.id,
                displayText = it.name,
                type = it.type
            )
        }
    }
    fetchedFollows.await()
}
