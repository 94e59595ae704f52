/*
 * Exposes the audio player's streams to a mini-player UI, passing some through and deriving others
 * from the player state. The booleans are mapped from the player state; visibility and
 * audioProgress merge several sources via MediatorLiveData in the constructor. Derived values only
 * recompute while observed.
 */
package com.jalvolin.audioplayer.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.client.ConnectionStatus
import com.jalvolin.audioplayer.model.AudioPlayerPositionUi
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.domainmodels.audioplayer.isLoadingOrBuffering
import com.jalvolin.domainmodels.audioplayer.isPlayingOrBuffering
import com.jalvolin.tracking.Tracker

class MiniPlayerViewModel(
    internal val audioPlayer: JalvoLinAudioPlayer,
    internal val tracker: Tracker,
) : ViewModel() {

    val liveAudioPlayerPosition = audioPlayer.liveAudioPlayerPosition

    val liveAudioPlayerState = audioPlayer.liveAudioPlayerState

    /**
     * Because the when is an expression, every state needs a branch; Loading and Unknown disable
     * the control, the other listed states enable it.
     */
    val isPlayPauseAvailable = liveAudioPlayerState.map { playerState ->
        when (playerState) {
            AudioPlayerState.Playing,
            AudioPlayerState.Paused,
            AudioPlayerState.Buffering,
            AudioPlayerState.Idle -> true

            AudioPlayerState.Loading,
            AudioPlayerState.Unknown -> false
        }
    }

    val isLoadingOrBuffering = liveAudioPlayerState.map { audioPlayerState ->
        audioPlayerState.isLoadingOrBuffering()
    }

    val isPlayingOrBuffering = liveAudioPlayerState.map { audioPlayerState ->
        audioPlayerState.isPlayingOrBuffering()
    }

    val nowPlayingAsset = audioPlayer.nowPlayingAsset

    val playerStopped = audioPlayer.playerStopped

    val newerRemoteBookMark = audioPlayer.newerRemoteBookMark

    val assetDuration = audioPlayer.assetDuration

    val visibility: LiveData<Boolean>

    val audioProgress: MediatorLiveData<AudioPlayerPositionUi>

    init {

        // asLiveData collects the connection status flow only while this LiveData is active, here
        // meaning while visibility has an observer.
        val connectionStatuLiveData = audioPlayer.connectionStatus.asLiveData()

        // Visible only when an asset is loaded, the player is connected and its state is known
        visibility = MediatorLiveData<Boolean>().also { resultLiveData ->
            fun updateVisibility() {
                // Reads the latest value of all three sources on each call, so a change in any one
                // re-evaluates the whole condition; a null state counts as hidden.
                val showAnyState = (liveAudioPlayerState.value) != null && (liveAudioPlayerState.value != AudioPlayerState.Unknown)
                resultLiveData.value =
                    nowPlayingAsset.value != null && connectionStatuLiveData.value == ConnectionStatus.Connected && showAnyState
            }

            // All three sources share one recomputation, and the trailing distinctUntilChanged
            // drops repeated results so observers only see real toggles.
            resultLiveData.addSource(nowPlayingAsset) { updateVisibility() }
            resultLiveData.addSource(connectionStatuLiveData) { updateVisibility() }
            resultLiveData.addSource(liveAudioPlayerState) { updateVisibility() }
        }.distinctUntilChanged()


        // Emits only when both a current position and a duration are present, otherwise keeping
        // the last value; e.g. position 30000 with duration 120000 yields
        // AudioPlayerPositionUi(30000, 120000). postValue delivers it asynchronously on the main
        // thread.
        audioProgress = MediatorLiveData<AudioPlayerPositionUi>().also { resultLiveData ->
            val updateAudioProgress = {
                val pos = liveAudioPlayerPosition.value
                pos?.currentPositionMs?.let { currentPositionMs ->
                    assetDuration.value?.let { duration ->
                        resultLiveData.postValue(
                            AudioPlayerPositionUi(
                                currentPositionMs,
                                duration,
                            ),
                        )
                    }
                }
            }

            resultLiveData.addSource(liveAudioPlayerPosition) { updateAudioProgress() }
            resultLiveData.addSource(assetDuration) { updateAudioProgress() }
            // Combines values the sources already hold at construction, even before any observer
            // attaches.
            updateAudioProgress()
        }

    }

}
