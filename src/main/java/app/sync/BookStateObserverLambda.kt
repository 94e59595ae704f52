/*
 * Follows the WorkManager jobs tagged UserBookStateChangeV2 and passes what TaggedFlowCollector
 * yields to ActionCollector, with BooleanCollectContinuation handling upstream errors.
 */
package app.sync

import androidx.lifecycle.asFlow
import app.bookmark.sync.BooleanCollectContinuation
import app.collect.ActionCollector
import app.profile.TaggedFlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import userbooks.sync.work.UserBookStateScheduler

class BookStateObserverLambda(private val manager: SyncWorkScheduler) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the scheduler's sink is another BookEventSink type.
        val eventSinkConverters = manager.userBooksUpdateService as UserBookStateScheduler
        val workInfoLiveData = eventSinkConverters.workManager.getWorkInfosByTagLiveData("UserBookStateChangeV2")
        // A LiveData-backed flow never completes, so this suspends until the job is cancelled.
        TaggedFlowCollector(9, workInfoLiveData.asFlow(), eventSinkConverters)
            .catch(BooleanCollectContinuation())
            .collect(ActionCollector(manager, 8))
    }
}
