/*
 * Holds the suggestions of a successful search as a search result.
 */
package app.search2

data class SearchResultValid(val suggestions: List<String>) : SearchResult() {

    override fun toString(): String = "ValidResult(suggestions=$suggestions)"
}
