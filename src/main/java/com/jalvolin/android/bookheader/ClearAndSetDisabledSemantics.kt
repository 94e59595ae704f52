/*
 * Semantics block that marks a node as disabled for accessibility services. It is an object with
 * no state, so one instance is shared.
 */
package com.jalvolin.android.bookheader

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

private object ClearAndSetDisabledSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) = with(semanticsPropertyReceiver) {
        disabled()
    }
}
