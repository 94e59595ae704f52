package com.jalvolin.compose_ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

/**
 * Semantics block for the toolbar's clearAndSetSemantics: marks it as disabled.
 */
private object ToolbarClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Marking disabled makes accessibility services report the toolbar as not interactive.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.disabled()
    }
}
