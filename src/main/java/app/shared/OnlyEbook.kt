/*
 * UiHelpers case holding a single nullable availableFrom string for the ebook edition.
 */
package app.shared

import app.ui2.UiHelpers

data class OnlyEbook(val availableFrom: String?) : UiHelpers()
