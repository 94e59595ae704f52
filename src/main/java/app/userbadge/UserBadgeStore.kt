/*
 * Wraps a NetworkRequest2 instance that is passed in at construction as userBadgeDao.
 */
package app.userbadge

import app.badge.NetworkRequest2

class UserBadgeStore(
  private val userBadgeDao: NetworkRequest2,
) {
}
