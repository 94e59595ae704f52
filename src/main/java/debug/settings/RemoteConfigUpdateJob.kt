package debug.settings

import ah.D_2

/**
 * Suspend function type run with a D_2 scope; holds the view model whose events it targets.
 */
class RemoteConfigUpdateJob(
    val viewModel: RemoteConfigViewModel
) : suspend (D_2) -> Unit {

    override suspend fun invoke(scope: D_2) {
        // This step always throws, so the event below is never emitted
        throw NullPointerException()
        this.viewModel.events.a("Remote config updated")
    }
}
