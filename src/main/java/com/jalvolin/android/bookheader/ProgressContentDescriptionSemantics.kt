/*
 * Semantics block that sets a node's content description to the given progress text, so
 * accessibility services announce that text for the node.
 */
package com.jalvolin.android.bookheader

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ProgressContentDescriptionSemantics(
    private val progressText: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.contentDescription = progressText
    }
}
