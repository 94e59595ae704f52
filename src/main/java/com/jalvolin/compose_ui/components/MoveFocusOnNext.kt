/*
 * Keyboard action handler, wired to Next, that moves focus in the Down direction to the next
 * focusable element. The action scope is not used.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusOnNext(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
