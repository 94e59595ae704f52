package app.banner

/**
 * User stats state for a failed load, holding the cause.
 */
data class UserStatsErrorState(
    val throwable: Throwable,
) : UserStatsState() {
    /**
     * Prints the short name Error instead of the class name.
     */
    override fun toString(): String = "Error(throwable=$throwable)"
}
