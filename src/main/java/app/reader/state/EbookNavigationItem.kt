package app.reader.state

import locator.Locator

/**
 * The locator is nullable, so an item may have nowhere to navigate.
 */
data class EbookNavigationItem(
    val id: Int,
    val title: String,
    val locator: Locator?,
)
