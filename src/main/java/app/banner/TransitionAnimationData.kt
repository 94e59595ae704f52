/*
 * Groups three transition animations and derives allReady, which is true only when each of them is
 * at its start.
 */
package app.banner

data class TransitionAnimationData(
    val loadScreenSize: UserStatsSingleAnimation,
    val purpleBox: UserStatsSingleAnimation,
    val redBox: UserStatsSingleAnimation
){
    val boxes: List<UserStatsSingleAnimation> =listOf(loadScreenSize, purpleBox, redBox)

    /**
     * Computed once at construction, so later changes to isAtStart are not reflected.
     */
    val allReady: Boolean = boxes.all { it.isAtStart }
}
