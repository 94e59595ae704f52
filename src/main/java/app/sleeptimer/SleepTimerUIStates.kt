package app.sleeptimer

import V.Q0_2

/**
 * Groups the three sleep timer UI states so they can be passed together.
 */
data class SleepTimerUIStates(
    val progressState: Q0_2<Float>,
    val subtractTimeEnabledState: Q0_2<Boolean>,
    val showSleepTimerState: Q0_2<Boolean>,
)
