package app.player3

import V.Q0_2

/**
 * Pairs the slider position state with its loading state.
 */
data class PlayerSliderStates(val sliderPositionState: Q0_2, val isLoadingState: Q0_2)
