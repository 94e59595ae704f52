/*
 * Posts already built search parameters into the view model's search flow.
 */
package app.paging

class ResultPostJob(
    private val authorsVm: AuthorsViewModel,
    private val params: SearchData
) {
    suspend fun run() {
        authorsVm.searchFlow.emit(params)
    }
}
