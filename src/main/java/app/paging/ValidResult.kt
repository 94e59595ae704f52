/*
 * A successful SearchResult pairing the query with its response, which may be null. Equality
 * covers both fields, and the hash multiplies the query hash by 31 and adds the response hash. A
 * null response adds 0, so equal queries with null responses hash to query.hashCode() * 31.
 */
package app.paging

import com.jalvolin.domainmodels.search.SearchResultResponse

internal class ValidResult(val query: String, val searchResultResponse: SearchResultResponse?) :
    SearchResult() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ValidResult) return false

    if (query != other.query) return false
    if (searchResultResponse != other.searchResultResponse) return false

    return true
  }

  override fun hashCode(): Int {
    var result = query.hashCode()
    result = 31 * result + (searchResultResponse?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ValidResult(query=$query, searchResultResponse=$searchResultResponse)"
  }
}
