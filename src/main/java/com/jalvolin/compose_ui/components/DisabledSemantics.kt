/*
 * Stateless semantics block that marks a node as disabled for accessibility services, so one
 * shared object is enough.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

internal object DisabledSemantics : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.disabled()
    }
}
