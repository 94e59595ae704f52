package debug.settings

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend function type run with a D_2 scope; holds the view model whose events it targets.
 */
class RemoteConfigUpdateJob(
    val viewModel: RemoteConfigViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This step always throws, so the event below is never emitted
        throw NullPointerException()
        this.viewModel.events.emit("Remote config updated")
    }
}
