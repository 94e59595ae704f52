/*
 * Holds one sleep timer picker entry: its display title and duration in minutes.
 */
package app.sleeptimer.ui

internal data class PickerItem(val title: String, val sleepTimeInMin: Long)
