/*
 * When invoked, converts the held Follow with toEntity and inserts the result through the DAO of
 * the repository's follow data source.
 */
package userbooks

import bookdb.toEntity
import com.jalvolin.domainmodels.Follow
import kotlinx.coroutines.CoroutineScope

class SaveFollowAction(
    private val repository: UserBooksRepository,
    private val follow: Follow
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dataSource = repository.followDataSource
        val entity = follow.toEntity()
        dataSource.dao.insert(entity)
    }
}
