/*
 * Stores a follow by its id and its type, converted to a string with toFollowTypeString.
 */
package userbooks

import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.toFollowTypeString

public suspend inline fun UserBooksRepository.saveFollow(follow: Follow): Unit {
    val id = follow.id
    val type = follow.type.toFollowTypeString()
    followDataSource.dao.save(id, type)
}
