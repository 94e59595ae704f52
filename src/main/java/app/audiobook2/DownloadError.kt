/*
 * Wraps a failure as a PrepareResult, and toString shows only the error.
 */
package app.audiobook2

internal data class DownloadError(val error: Throwable) : PrepareResult() {
    override fun toString(): String = "Error(error=$error)"
}
