/*
 * Route for the authors search tab, resolved through the tab's search parameters.
 */
package app.discovery

data class SearchTabAuthors(
    val params: TabSearchParams
) : Route()
