/*
 * Semantics block that sets a node's content description to the string passed in, so screen
 * readers announce that string for the node.
 */
package com.jalvolin.android.bookheader

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SynchContentDescriptionSemantics(
    private val synchContentDescription: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.contentDescription = synchContentDescription
    }
}
