/*
 * Adapts a typed callback to an untyped Function1 so one class can serve several call sites. The
 * constructor's index picks a branch in invoke, which casts the argument and forwards it,
 * sometimes converted, to the wrapped function.
 */
package contributor

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.input.TextFieldValue
import app.follow.FollowActionData
import java.util.concurrent.TimeUnit

/**
 * Single-argument callback; [index] selects how the argument is converted before it is passed on to [function].
 */
internal class ContributorCallbackLambda(
    private val index: Int,
    function: Function1<*, Unit>,
) : Function1<Any?, Unit> {

    /**
     * Type erasure means this cast cannot fail here; a wrong argument type only fails at the
     * explicit casts in invoke or inside the wrapped function.
     */
    @Suppress("UNCHECKED_CAST")
    private val function = function as (Any?) -> Unit

    override fun invoke(callbackArg: Any?) {
        when (index) {
            0 -> {
                val followToggleAction = callbackArg as FollowActionData
                function(followToggleAction)
            }

            1 -> {
                // A null argument is dropped and the wrapped function is not called.
                if (callbackArg != null) {
                    function(callbackArg)
                }
            }

            2 -> {
                val coordinates = callbackArg as LayoutCoordinates
                // The function receives the layout's offset in root coordinates, not the
                // coordinates object.
                function(coordinates.positionInRoot())
            }

            3 -> {
                val volume = callbackArg as Float
                function(volume)
            }

            4 -> {
                val query = callbackArg as String
                function(query)
            }

            5 -> {
                val seconds = callbackArg as Float
                // Seconds are truncated before conversion: 2.7f becomes 2, then 2000 ms.
                function(TimeUnit.SECONDS.toMillis(seconds.toLong()))
            }

            else -> {
                // Every index outside 0 to 5, negatives included, lands here.
                val newValue = callbackArg as TextFieldValue
                function(newValue)
            }
        }
    }
}
