/*
 * A suspend job that, run in a coroutine scope, returns whatever the worker's processDislikes call
 * yields.
 */
package app.contextmenu.work

import com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker
import kotlinx.coroutines.CoroutineScope

class DislikeJob(
  val worker: RecommendationsDislikeWorker,
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? =
    worker.processDislikes()
}
