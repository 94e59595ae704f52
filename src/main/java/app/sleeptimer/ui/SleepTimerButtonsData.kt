/*
 * Describes one sleep timer button: its label, accessibility text, duration in minutes, and a type
 * that defaults to DEFAULT.
 */
package app.sleeptimer.ui

import app.sleeptimer2.SleepTimerType

internal data class SleepTimerButtonsData(
  val type: SleepTimerType = SleepTimerType.DEFAULT,
  val title: String,
  val contentDescription: String,
  val sleepTimeInMin: Long,
)
