/*
 * Route for the narrators search tab, resolved through the tab's search parameters.
 */
package app.discovery

data class SearchTabNarrators(
    val params: TabSearchParams
) : Route()
