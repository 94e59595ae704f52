package app.player3

import V.Q0_2

/**
 * Groups the state holders used by the player controls.
 */
data class PlayerControlsStates(
    val isBufferingState: Q0_2,
    val isLoadingState: Q0_2,
    val playButtonState: Q0_2,
    val skipTimeButtonState: Q0_2,
    val showBottomOverlayState: Q0_2,
    val skipBackScreenIsActiveState: Q0_2,
    val skipTimeShortcutEnabledState: Q0_2
)
