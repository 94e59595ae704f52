/*
 * Pairs two remaining-time strings with a progress percentage value.
 */
package app.sleeptimer

data class SleepTimeProgressState(val timeRemaining: Pair<String, String>, val progressInPercent: Float)
