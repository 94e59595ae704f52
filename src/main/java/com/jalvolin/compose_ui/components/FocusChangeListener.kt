/*
 * Turns raw focus events into a callback that fires only when focus flips.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangeListener(
    private val lastFocusState: MutableState<Boolean>,
    private val onTextFieldFocused: (Boolean) -> Unit,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        // Repeated events with the same state are dropped. lastFocusState is updated either way.
        if (lastFocusState.value != state.isFocused) {
            onTextFieldFocused(state.isFocused)
        }
        lastFocusState.value = state.isFocused
    }
}
