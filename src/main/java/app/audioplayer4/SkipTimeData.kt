/*
 * Holds the skip-time option lists, which default to the view model's fixed lists, and a position
 * in skipTimeListOptions.
 */
package app.audioplayer4

data class SkipTimeData(val skipTimeListOptions: List<Int> = SkipTimeSettingsViewModel.skipTimeListOptions, val skipTimeButtonOptionFirst: List<Int> = SkipTimeSettingsViewModel.skipTimeButtonOptionFirst, val skipTimeButtonOptionSecond: List<Int> = SkipTimeSettingsViewModel.skipTimeButtonOptionSecond, val selectedListIndex: Int)
