/*
 * Runs submitRecommendations in a child coroutine of the receiver scope and waits for its list of
 * results.
 */
package app.dalrorel

import app.browse.ui.BookInteraction
import app.cast2.CastBookController
import com.jalvolin.domain.FetchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.launchSubmitRecommendations(
    bookList: List<BookInteraction>,
    source: CastBookController
): List<FetchResult> {
    val deferred = async {
        submitRecommendations(
            source = source,
            items = bookList
        )
    }
    // await suspends until the work is done and rethrows any exception from submitRecommendations.
    return deferred.await()
}
