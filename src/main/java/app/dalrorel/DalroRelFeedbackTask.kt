/*
 * Clears the cache through the controller's listener, then sends the interest feedback in a child
 * coroutine of the caller's scope and waits for its list of results.
 */
package app.dalrorel

import app.auth.CacheClearer
import app.cast2.CastBookController
import app.drararia.InterestInteraction
import com.jalvolin.domain.FetchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * This task is responsible for give feedback to Toggle taste profile interests.
 */
class DalroRelFeedbackTask(val services: CastBookController, val interests: List<InterestInteraction>) {
    suspend fun run(scope: CoroutineScope): List<FetchResult> {
        (services.listener as CacheClearer).clearCache()

        return scope.async {
            DalroRelFeedbackSender(services, interests)
                .send()
        }.await()
    }
}
