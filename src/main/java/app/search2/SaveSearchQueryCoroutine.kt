/*
 * Coroutine body that passes the query string to the view model repository's addSearchQuery when
 * launched.
 */
package app.search2

import kotlinx.coroutines.CoroutineScope

class SaveSearchQueryCoroutine(
    val viewModel: SearchViewModel,
    val query: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.addSearchQuery(query)
    }
}
