package app.audioplayer.miniplayer

import kotlinx.coroutines.CoroutineScope

// Sends one open request to the view model's channel
class MiniPlayerViewModelInitializer(
    private val viewModel: MiniPlayerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unit carries no data; the send itself is the open request.
        viewModel.openPlayerChannel.w(Unit)
    }
}
