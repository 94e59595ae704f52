/*
 * Loaded screen state that carries the list of follows to show.
 */
package app.follow

import com.jalvolin.domainmodels.Follow

data class Success(val follows: List<Follow>): FollowScreenState()
