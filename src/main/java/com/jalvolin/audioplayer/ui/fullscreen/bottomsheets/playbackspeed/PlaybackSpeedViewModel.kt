/*
 * Holds the state for a playback speed bottom sheet. The current speed comes from the settings
 * repository as a StateFlow, which is null until the repository emits and collects only while
 * observed. It also exposes the repository's settings flow and a read-only view of a speed event
 * stream.
 */
package com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed

import com.jalvolin.tracking.Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import player.AudioPlayer
import repository.AudioPlayerSettingsRepository

class PlaybackSpeedViewModel(
  private val audioPlayer: AudioPlayer,
  private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
  private val tracker: Tracker,
) : ViewModel() {
  /**
   * The null initial value lets observers tell a speed that has not loaded yet apart from a real
   * speed.
   */
  val playbackSpeed = audioPlayerSettingsRepository.playbackSpeed
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
  val speedSettings = audioPlayerSettingsRepository.settings
  private val speedEvents = MutableSharedFlow<SpeedEvent>()
  /**
   * The SharedFlow type keeps emission private to this class while the sheet collects events.
   */
  val speedEventsFlow: SharedFlow<SpeedEvent> = speedEvents
}
