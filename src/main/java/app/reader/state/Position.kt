package app.reader.state

import locator.Locator

/**
 * Pairs a locator with the reading position across the whole book.
 */
data class Position(
    val locator: Locator,
    val absolutePositionInBook: Double
)
