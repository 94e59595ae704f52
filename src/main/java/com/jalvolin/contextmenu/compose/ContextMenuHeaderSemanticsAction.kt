/*
 * Gives the header's merged semantics node an empty properties block that sets nothing.
 */
package com.jalvolin.contextmenu.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ContextMenuHeaderSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
