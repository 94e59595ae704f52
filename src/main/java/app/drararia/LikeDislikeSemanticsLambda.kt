/*
 * Applies like or dislike accessibility semantics to a node: J0.t_2.l is applied with 0 and the
 * custom actions are always set, then either J0.t_2.g runs or a state description and a content
 * description are written.
 */
package app.drararia

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.stateDescription

internal class LikeDislikeSemanticsLambda(
    private val a11yCustomActions: List<CustomAccessibilityAction>,
    private val clearSemantics: Boolean,
    private val allowStateText: Boolean,
    private val a11yLiked: String,
    private val isPositive: Boolean,
    private val a11yDisliked: String,
    private val contentDescription: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        val i1 = a11yCustomActions
        val i2 = a11yLiked
        val i3 = a11yDisliked
        val i4 = contentDescription
        val receiver = p1
        J0.t_2.l(receiver, 0)
        receiver.customActions = i1
        if (clearSemantics) {
            J0.t_2.g(receiver)
        } else {
            // allowStateText takes precedence over isPositive; for example allowStateText false
            // and isPositive true gives a11yDisliked, and both false gives an empty state
            // description.
            val stateText = if (allowStateText) {
                i2
            } else {
                if (isPositive) {
                    i3
                } else {
                    ""
                }

            }

            receiver.stateDescription = stateText
            receiver.contentDescription = i4
        }
    }
}
