/*
 * Pairs a locator with its absolute position within the whole book.
 */
package app.reader.state

import com.telnetro.core.locator.SimpleLocatorData

data class Position(
    val locator: SimpleLocatorData,
    val absolutePositionInBook: Double
)
