/*
 * Suggestion search input: query text, language filters and the includeErotic flag.
 */
package app.discovery

data class TabSearchNoLimitParams(
    val query: String,
    val languages: List<String>,
    val includeErotic: Boolean,
)
