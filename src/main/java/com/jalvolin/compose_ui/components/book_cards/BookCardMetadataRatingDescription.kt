/*
 * Semantics block that replaces the node's content description with the ratingA11y string given at
 * construction.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class BookCardMetadataRatingDescription(
    val ratingA11y: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = this.ratingA11y
    }
}
