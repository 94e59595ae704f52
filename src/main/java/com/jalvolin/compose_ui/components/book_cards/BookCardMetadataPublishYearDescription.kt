/*
 * Semantics block that sets the node's content description to the publishYearA11y text, so
 * accessibility services read that string for the node.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class BookCardMetadataPublishYearDescription(
    val publishYearA11y: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = this.publishYearA11y
    }
}
