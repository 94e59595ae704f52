/*
 * Adapts two mini player actions to a no-argument function for Compose callbacks. Kind 0 stops the
 * audio player, and any other kind launches openPlayer in viewModelScope.
 */
package audioplayer.ui

import androidx.lifecycle.viewModelScope
import app.audioplayer.miniplayer.MiniPlayerViewModel
import app.audioplayer.AudioPlayer
import kotlinx.coroutines.launch

class ViewModelAction(
    val viewModel: MiniPlayerViewModel,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> (viewModel.audioPlayer as AudioPlayer).stop(true)
            else -> viewModel.viewModelScope.launch {
                viewModel.openPlayer()
            }
        }
    }
}
