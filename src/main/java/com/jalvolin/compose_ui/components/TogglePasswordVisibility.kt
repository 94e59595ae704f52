/*
 * Click handler that flips the shared password visibility flag, which PasswordVisibilityIcon reads
 * to choose its glyph.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibility(
    private val passwordVisibility: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        passwordVisibility.value = !passwordVisibility.value
    }
}
