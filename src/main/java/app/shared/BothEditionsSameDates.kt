/*
 * UiHelpers case where both editions share one nullable availability string.
 */
package app.shared

import app.ui2.UiHelpers

data class BothEditionsSameDates(val availableFrom: String?) : UiHelpers()
