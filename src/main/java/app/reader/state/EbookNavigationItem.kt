/*
 * Navigation entry that pairs an id and title with an optional locator.
 */
package app.reader.state

import com.telnetro.core.locator.SimpleLocatorData

data class EbookNavigationItem(
    val id: Int,
    val title: String,
    val locator: SimpleLocatorData?,
)
