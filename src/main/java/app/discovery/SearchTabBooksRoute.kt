/*
 * Route for the books search tab, resolved through the tab's search parameters.
 */
package app.discovery

data class SearchTabBooks(
    val params: TabSearchParams
) : Route()
