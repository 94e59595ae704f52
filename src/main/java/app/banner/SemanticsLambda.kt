/*
 * Sets a node's accessibility description from two strings, with the constructor index choosing
 * how they are joined. Index 4 instead uses the first string as the description and the second as
 * the test tag.
 */
package app.banner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import kotlin.jvm.functions.Function1

// One class backs several two-string semantics lambdas; index picks the body.
internal class SemanticsLambda(
    private val first: String,
    private val second: String,
    private val index: Int
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (index) {
            // With no separator, "Play" and "now" become "Playnow".
            0 -> receiver.contentDescription = "$first$second"
            1 -> receiver.contentDescription = "$first: $second"
            2 -> receiver.contentDescription = "$first: $second"
            3 -> receiver.contentDescription = "$first, $second"
            4 -> {
                receiver.contentDescription = first
                J0.t_2.l(receiver, 2)
                receiver.testTag = second
            }
            else -> receiver.contentDescription = "$first $second"
        }
    }
}
