/*
 * Feeds each value from the result channel to a collector in search-state mode, suspending while
 * collection lasts.
 */
package app.paging

import kotlinx.coroutines.CoroutineScope

class SearchResultLoadJob(
    private val authorsVm: AuthorsViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        authorsVm.resultChannel.collect(SearchResultCollector2(authorsVm, 0))
    }
}
