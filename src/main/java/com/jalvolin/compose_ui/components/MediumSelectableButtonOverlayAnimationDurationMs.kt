/*
 * Creates a new MutableState holding 0 on every call, so callers share nothing.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object MediumSelectableButtonOverlayAnimationDurationMs : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
