/*
 * Runs the wrapped callback, then returns true when interval is 7 or 14, otherwise Unit.
 */
package app.ui.bottomsheets

class ClickCallback(
    private val callback: () -> Unit,
    private val interval: Int
) : () -> Any {
    override fun invoke(): Any {
        callback.invoke()
        if(interval == 7 || interval == 14)
            return true
        return Unit
    }
}
