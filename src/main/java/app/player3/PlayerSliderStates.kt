/*
 * Pairs the slider's float position with its loading flag.
 */
package app.player3

import androidx.compose.runtime.MutableState

data class PlayerSliderStates(val sliderPositionState: MutableState<Float>, val isLoadingState: MutableState<Boolean>)
