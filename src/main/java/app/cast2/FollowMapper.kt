/*
 * Maps a Follow to a FollowEntity whose primary key is the id followed directly by the type
 * string, with no separator.
 */
package app.cast2

import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.toFollowTypeString
import com.jalvolin.userbooks.db.FollowEntity

internal fun Follow.toFollowEntity() = FollowEntity(
  primaryKey = "${id}${type.toFollowTypeString()}",
  id = id,
  displayText = displayText,
  type = type.toFollowTypeString(),
)
