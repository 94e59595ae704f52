/*
 * Groups seven Compose MutableState holders for the player controls so they can be passed around
 * as one value.
 */
package app.player3

import androidx.compose.runtime.MutableState

data class PlayerControlsStates(
    val isBufferingState: MutableState,
    val isLoadingState: MutableState,
    val playButtonState: MutableState,
    val skipTimeButtonState: MutableState,
    val showBottomOverlayState: MutableState,
    val skipBackScreenIsActiveState: MutableState,
    val skipTimeShortcutEnabledState: MutableState
)
