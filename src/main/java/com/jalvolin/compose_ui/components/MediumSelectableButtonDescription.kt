/*
 * Sets the semantics content description to the a11y string held since construction, each time it
 * is applied.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class MediumSelectableButtonDescription(private val a11y: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = a11y
    }
}
