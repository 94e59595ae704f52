/*
 * Exposes the repository's auto-play setting as a StateFlow tied to the view model's scope, and
 * AudioPlayerSettingsUpdate writes through that same repository.
 */
package app.audioplayer.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.route.AudioPlayerBottomSheetHelper
import app.book.repository.AudioPlayerSettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class AudioPlayerViewModel(
  val repository: AudioPlayerSettingsRepository,
  val bottomSheetHelper: AudioPlayerBottomSheetHelper,
) : ViewModel() {

  /**
   * The value reads false until the repository's flow emits. WhileSubscribed() with no timeout
   * stops collecting as soon as the last subscriber leaves and starts again on the next one,
   * keeping the last value meanwhile.
   */
  val playerState = repository.autoPlayFlow.stateIn(
    viewModelScope,
    initialValue = false,
    started = SharingStarted.WhileSubscribed(),
  )
}
