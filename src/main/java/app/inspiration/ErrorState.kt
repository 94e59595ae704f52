/*
 * Error outcome of loading the inspiration tabs, holding the failure.
 */
package app.inspiration

data class ErrorState(
    val error: Throwable) : LoadedTabState() {

    override fun toString(): String = "Error(error=$error)"
}
