/*
 * Stateless object whose invoke only marks the given semantics node as disabled; a single instance
 * is shared.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

internal object TitleSectionDisabledSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.disabled()
    }
}
