/*
 * Paged tab search input; offset defaults to 0 and limit to 50.
 */
package app.discovery

data class TabSearchParams(
    val query: String,
    val offset: Int = 0,
    val limit: Int = 50,
    val languages: List<String>,
    val includeErotic: Boolean,
)
