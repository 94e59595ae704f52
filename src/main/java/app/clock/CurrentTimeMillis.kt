/*
 * Supplies the current wall-clock time in epoch milliseconds as a callable function object.
 */
package app.clock

object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
