package app.audioplayer.miniplayer

import com.jalvolin.audioplayer.ui.miniplayer.MiniPlayerFragment
import kotlinx.coroutines.CoroutineScope

// Collects the alert dialog events of the fragment's dialog view model
class MiniPlayerFragmentCollector(
    private val fragment: MiniPlayerFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val alertDialogViewModel = fragment.alertDialogViewModel
        // Suspends while the events flow runs and hands each event to MiniPlayerDialogCollector.
        alertDialogViewModel.events.collect(MiniPlayerDialogCollector(fragment))
    }
}
