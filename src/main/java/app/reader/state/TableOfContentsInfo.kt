/*
 * Wraps a list of navigation items, held under the name activeIds.
 */
package app.reader.state

data class TableOfContentsInfo (
    val activeIds: List<EbookNavigationItem>
)
