/*
 * UiHelpers case holding a single nullable availableFrom string for the audiobook edition.
 */
package app.shared

import app.ui2.UiHelpers

data class OnlyAudiobook(val availableFrom: String?) : UiHelpers()
