package app.player.toolbar

import V.Q0_2

/**
 * Groups the toolbar's loading and cast button states; both are star-projected, so the type
 * argument is unknown here.
 */
data class PlayerToolbarStates(
    val isLoadingState: Q0_2<*>,
    val castButtonState: Q0_2<*>,
)
