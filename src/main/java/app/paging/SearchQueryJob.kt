/*
 * Emits a plain text search, with no action URL, into the view model's search flow.
 */
package app.paging

class SearchQueryJob(
    private val authorsVm: AuthorsViewModel,
    private val query: String
) {
    suspend fun run() {
        authorsVm.searchFlow.emit(
            SearchData(query = query, actionUrl = null)
        )
    }
}
