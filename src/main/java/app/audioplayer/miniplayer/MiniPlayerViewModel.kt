/*
 * Exposes the audio player's flows to the mini player UI. Several become state flows in
 * viewModelScope that start from fixed values: null progress, a 0f fraction, dark mode off, the
 * Play button action and a hidden player. The progress values and the button action all draw on
 * the same player progress flow.
 */
package app.audioplayer.miniplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audioplayer.AudioPlayer
import app.book.repository.AudioPlayerSettingsRepository
import app.flowcombine.CombinedFlow
import app.flowmap.MappedFlow
import app.flowtransform.TransformedFlow
import app.player3.PlaybackButtonAction
import app.player3.PlaybackButtonActionTransform
import dh.l0_2
import dh.o0_2
import app.webview.resource.m_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MiniPlayerViewModel(
    val audioPlayer: AudioPlayer,
    audioPlayerSettingsRepository: AudioPlayerSettingsRepository
) : ViewModel() {

    val playbackState = audioPlayer.playbackState
    val audioAsset = audioPlayer.audioAsset

    /**
     * This is the shared source for progress and progressFraction, so both come from one
     * transformation of audioPlayer.progress.
     */
    private val progressUpdates = TransformedFlow(audioPlayer.progress, 18)

    val progress = MappedFlow(progressUpdates, 6)
        .stateIn(viewModelScope, o0_2.a(), null)
    val progressFraction = TransformedFlow(MappedFlow(progressUpdates, 7), 18)
        .stateIn(viewModelScope, o0_2.a(), 0.0f)
    val sessionEvents = audioPlayer.sessionEvents

    /**
     * Untransformed progress, combined with playbackState below to pick the button action.
     */
    private val currentProgress = audioPlayer.progress
        .stateIn(viewModelScope, o0_2.a(), null)

    val isDarkModeEnabled = audioPlayerSettingsRepository.isDarkModeEnabled
        .stateIn(viewModelScope, o0_2.a(), false)
    /**
     * MiniPlayerViewModelInitializer sends Unit into this channel.
     */
    val openPlayerChannel = m_2(1)
    val openPlayerEvents = l0_2.n(openPlayerChannel.K())
    val sessionState = audioPlayer.sessionState

    val playbackButtonAction = CombinedFlow(
        playbackState,
        currentProgress,
        PlaybackButtonActionTransform(3, 1, null),
        1
    ).stateIn(viewModelScope, o0_2.a(), PlaybackButtonAction.Play)

    /**
     * This is true only when connected, with a known state and an asset present. A null asset
     * while Connected still yields false.
     */
    val isPlayerVisible = combine(
        audioPlayer.connectionState,
        playbackState,
        audioAsset,
        PlayerVisibilityCombiner()
    ).stateIn(viewModelScope, o0_2.a(), false)
}
