/*
 * Holds a search query with an optional action url and gives them value equality. Two instances
 * match only when both fields match, and a null actionUrl contributes 0 to the hash.
 */
package app.paging

internal class SearchData(val query: String, val actionUrl: String?) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchData) return false

    if (query != other.query) return false
    if (actionUrl != other.actionUrl) return false

    return true
  }

  override fun hashCode(): Int {
    var result = query.hashCode()
    result = 31 * result + (actionUrl?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SearchData(query=$query, actionUrl=$actionUrl)"
  }
}
