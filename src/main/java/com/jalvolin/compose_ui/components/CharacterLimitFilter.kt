/*
 * Forwards each text field edit to the callback, and first truncates any text that runs past the
 * character limit.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.ui.text.input.TextFieldValue

internal class CharacterLimitFilter(
    private val characterLimit: Int,
    private val onTextChanged: (TextFieldValue) -> Unit,
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        val annotatedString = value.annotatedString
        // With a limit of 5, "abcdefg" becomes "abcde". Copying from a String keeps the selection
        // and composition arguments but drops text styling.
        if (annotatedString.text.length > characterLimit) {
            onTextChanged(
                value.copy(
                    annotatedString.text.substring(
                        0 until characterLimit,
                    ),
                ),
            )
        } else {
            onTextChanged(value)
        }
    }
}
