/*
 * Pairs two Compose MutableState holders, one for loading and one for the cast button.
 */
package app.player.toolbar

import androidx.compose.runtime.MutableState

data class PlayerToolbarStates(
    val isLoadingState: MutableState<*>,
    val castButtonState: MutableState<*>,
)
