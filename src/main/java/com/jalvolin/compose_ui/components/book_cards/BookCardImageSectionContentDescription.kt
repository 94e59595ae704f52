/*
 * Semantics block that sets the node's content description to the a11yProgress string it was built
 * with, and adds no other property.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class BookCardImageSectionContentDescription(
    val a11yProgress: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = this.a11yProgress
    }
}
