/*
 * Route for search suggestions; its parameters carry no offset or limit.
 */
package app.discovery

data class SearchTabSuggestions(
    val params: TabSearchNoLimitParams
) : Route()
