/*
 * Emits a search that carries both the query and an action URL into the view model's search flow.
 */
package app.paging

class SearchRangeJob(
    private val authorsVm: AuthorsViewModel,
    private val query: String,
    private val actionUrl: String
) {
    suspend fun run() {
        authorsVm.searchFlow.emit(
            SearchData(query = query, actionUrl = actionUrl)
        )
    }
}
