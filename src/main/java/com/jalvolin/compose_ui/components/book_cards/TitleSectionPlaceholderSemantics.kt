/*
 * Same body as TitleSectionDisabledSemantics: a shared stateless object that flags the semantics
 * node as disabled.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

internal object TitleSectionPlaceholderSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.disabled()
    }
}
