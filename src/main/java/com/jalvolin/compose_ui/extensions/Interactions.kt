package com.jalvolin.compose_ui.extensions

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

private const val TAP_FEEDBACK_MILLIS = 150L

/**
 * True while this source is pressed. A quick tap, released before a frame could show the press,
 * stays true for a short moment after its release, so that it is seen as well.
 */
@Composable
fun InteractionSource.collectIsTappedOrPressedAsState(): State<Boolean> {
    val isTappedOrPressed = remember { mutableStateOf(false) }
    LaunchedEffect(this) {
        val presses = mutableListOf<PressInteraction.Press>()
        interactions.filterIsInstance<PressInteraction>().collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    presses.add(interaction)
                    isTappedOrPressed.value = true
                }
                is PressInteraction.Release -> {
                    presses.remove(interaction.press)
                    if (presses.isEmpty()) {
                        delay(TAP_FEEDBACK_MILLIS)
                        isTappedOrPressed.value = false
                    }
                }
                is PressInteraction.Cancel -> {
                    presses.remove(interaction.press)
                    if (presses.isEmpty()) isTappedOrPressed.value = false
                }
            }
        }
    }
    return isTappedOrPressed
}
