package app.download2

import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the userViewModel's event flow for the given fragment.
 *
 * Each collected value is handed to a [DownloadEventCollector] created for the fragment.
 *
 * @param fragment The [DownloadFragment] that owns this collector
 */
class DownloadStateCollector(
    private val fragment: DownloadFragment
) {
    /**
     * Collects the userViewModel's eventFlow with a [DownloadEventCollector].
     *
     * @receiver CoroutineScope in which the collection runs
     */
    suspend fun CoroutineScope.collect() {
        // Each call creates a new DownloadEventCollector. collect suspends until eventFlow
        // completes or the calling scope is cancelled.
        fragment.userViewModel.eventFlow.collect(DownloadEventCollector(fragment))
    }
}
