/*
 * Semantics block that gives a text field a spoken description, taken from its text or, failing
 * that, its placeholder.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.TextFieldValue

internal class TextContentDescription(
    private val textFieldValue: TextFieldValue,
    private val placeholder: String,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Whitespace-only text counts as blank, so a value of "  " is described by the placeholder
        // instead.
        receiver.contentDescription =
            if (textFieldValue.text.isBlank()) placeholder else textFieldValue.text
    }
}
