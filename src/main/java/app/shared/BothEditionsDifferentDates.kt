/*
 * UiHelpers case where audiobook and ebook each carry their own nullable availability string.
 */
package app.shared

import app.ui2.UiHelpers

data class BothEditionsDifferentDates(
    val audiobookAvailableFrom: String?,
    val ebookAvailableFrom: String?
) : UiHelpers()
