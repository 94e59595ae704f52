/*
 * Applies accessibility semantics for a banner element, and the variant chooses the property that
 * gets the text. Variant 0 sets the content description with a button role, 21 and 23 set the
 * state description, and the other variants set the content description.
 */
package app.banner

import J0.t_2
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

internal class BannerSemanticsLambda(
    private val text: String?,
    private val variant: Int
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (variant) {
            0 -> {
                // Every variant except 20 asserts that text is non-null, so a null text throws
                // there. Variant 20 just skips it.
                receiver.contentDescription = text!!
                receiver.role = Role.Button
            }
            19 -> {
                t_2.f(receiver)
                receiver.contentDescription = text!!
            }
            20 -> {
                if (text != null) {
                    receiver.contentDescription = text
                }
            }
            21, 23 -> receiver.stateDescription = text!!
            else -> receiver.contentDescription = text!!
        }
    }
}
