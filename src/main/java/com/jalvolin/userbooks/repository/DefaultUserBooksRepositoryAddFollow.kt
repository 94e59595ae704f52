/*
 * Inserts one follow through the repository's followDao as a FollowEntity whose first field joins
 * the follow id and its type string, so one id followed under two types gives two distinct values.
 */
package com.jalvolin.userbooks.repository

import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.toFollowTypeString
import com.jalvolin.userbooks.db.FollowEntity

class DefaultUserBooksRepositoryAddFollow(
    private val repository: DefaultUserBooksRepository,
    private val follow: Follow
) {
    suspend operator fun invoke() {
        repository.followDao.insertFollow(
            FollowEntity(
                "${follow.id}${follow.type.toFollowTypeString()}",
                follow.id,
                follow.displayText,
                follow.type.toFollowTypeString(),
            )
        )
    }
}
