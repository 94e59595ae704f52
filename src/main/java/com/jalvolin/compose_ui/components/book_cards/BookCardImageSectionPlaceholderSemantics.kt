/*
 * Stateless object that marks a semantics node as disabled, with the same body as
 * BookCardImageSectionDisabledSemantics.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

internal object BookCardImageSectionPlaceholderSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.disabled()
    }
}
