/*
 * Checks every isbn concurrently in the given scope, waits for all checks, and keeps, in input
 * order, only the isbns a check returned.
 */
package app.dorrora

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.isbnBatchCheck(
    isbns: List<String>,
    repository: SalesInfoChecker,
): List<String?> {
    return isbns
        .map { isbn ->
            async {
                repository.isbnOwnershipCheck(isbn)
            }
        }.awaitAll()
        .filterNotNull()
}
