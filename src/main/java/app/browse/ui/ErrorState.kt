/*
 * Failure screen state that prints as Error(...) instead of ErrorState(...).
 */
package app.browse.ui

data class ErrorState(val throwable: Throwable) : ScreenState() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
