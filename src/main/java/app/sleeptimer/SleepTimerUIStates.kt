/*
 * Holds three Compose states together: timer progress, the subtract-time enabled flag, and sleep
 * timer visibility.
 */
package app.sleeptimer

import androidx.compose.runtime.MutableState

data class SleepTimerUIStates(
    val progressState: MutableState<Float>,
    val subtractTimeEnabledState: MutableState<Boolean>,
    val showSleepTimerState: MutableState<Boolean>,
)
