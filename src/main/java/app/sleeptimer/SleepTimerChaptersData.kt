/*
 * Bundles a sleep timer type, title resource and two minute counts.
 */
package app.sleeptimer

import app.sleeptimer2.SleepTimerType

data class SleepTimerChaptersData(
    val type: SleepTimerType,
    val titleRes: Int,
    val sleepTimeMinutes: Long,
    val formattedSleepTimeMinutes: Long
)
