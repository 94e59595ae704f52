/*
 * Flags the semantics node it is applied to as disabled and sets nothing else.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

object SmallButtonClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.disabled()
    }
}
