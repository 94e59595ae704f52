/*
 * Removes a follow through the repository's followDao by its id and type string, the same pair the
 * add path joins into its entity's first field.
 */
package com.jalvolin.userbooks.repository

import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.toFollowTypeString

class DefaultUserBooksRepositoryDeleteFollow(
    private val repository: DefaultUserBooksRepository,
    private val follow: Follow
) {
    suspend operator fun invoke() {
        repository.followDao.deleteFollow(
            follow.id,
            follow.type.toFollowTypeString()
        )
    }
}
