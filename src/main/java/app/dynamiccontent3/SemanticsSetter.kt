/*
 * Implements a semantics block as a function object, so an instance can be passed wherever a
 * SemanticsPropertyReceiver lambda is expected. The set of properties it writes depends on the
 * case index.
 */
package app.dynamiccontent3

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import app.ui.compose.DebugRowSpacer

/**
 * Semantics block shared by several composables; [caseIndex] selects which variant is applied.
 */
class SemanticsSetter(
    private val semanticsText: String,
    private val caseIndex: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Branches are checked in order, so 0 and 1 and then 10 win before the 2..20 range is reached.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (caseIndex) {
            0, 1 -> {
                receiver.role = Role.Image
                receiver.contentDescription = semanticsText
            }

            // Case 10 never sets a description: blank text hides the node, and non-blank text
            // leaves the node unchanged.
            10 -> {
                if (semanticsText.isBlank()) {
                    receiver.invisibleToUser()
                }
            }

            in 2..20,
        -> receiver.contentDescription = semanticsText

            else -> {
                // Negative indexes and indexes above 20 land here and also pass the receiver and a
                // DebugRowSpacer(19) to J0.t_2.h.
                receiver.contentDescription = semanticsText
                J0.t_2.h(receiver, DebugRowSpacer(19))
            }
        }
    }
}
