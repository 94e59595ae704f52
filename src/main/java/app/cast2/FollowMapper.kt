package app.cast2

import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.toFollowTypeString

/**
 * The key joins id and type, so one id under two types gives two rows.
 */
internal fun Follow.toFollowEntity() = PeriodEntity(
  primaryKey = "${id}${type.toFollowTypeString()}",
  id = id,
  name = displayText,
  type = type.toFollowTypeString(),
)
