/*
 * Pairs the id of a profile whose switch failed with the error raised; HomeTabBarInvoker case 0
 * reads only profileId.
 */
package app.home

data class SwitchingFailed(
    val profileId: Int,
    val error: Throwable,
)
