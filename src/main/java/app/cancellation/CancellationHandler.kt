/*
 * Wraps a Cancellable as a function that cancels it, ignoring the cause.
 */
package app.cancellation

internal class CancellationHandler(
    private val cancellable: Cancellable
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        cancellable.cancel()
    }
}
