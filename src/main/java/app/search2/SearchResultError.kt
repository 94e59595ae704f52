/*
 * Wraps the throwable of a failed suggestion fetch as a search result.
 */
package app.search2

data class SearchResultError(val throwable: Throwable) : SearchResult() {

    override fun toString(): String = "Error(throwable=$throwable)"
}
