package app.briratra

import app.collect.ActionCollector
import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment
import kotlinx.coroutines.CoroutineScope

class DownloadObserveLambda(private val fragment: BriraTraFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userState = fragment.userViewModel.value
        val collector = ActionCollector(fragment, 6)
        // collect suspends until the flow completes or the coroutine is cancelled.
        userState.eventFlow.collect(collector)
    }
}
