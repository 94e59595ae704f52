/*
 * Exposes two LiveData streams from the injected player: the current asset's track list, which is
 * null when nothing is playing, and the active track index, recomputed on every position update.
 */
package com.jalvolin.audioplayer.tracks

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AudioTrackViewModel @Inject constructor(
    private val audioPlayer: JalvoLinAudioPlayer,
) : ViewModel() {

    val liveTracks = audioPlayer
        .nowPlayingAsset
        .map {
            it?.audioTracks
        }

    // Emit the active track index whenever the player's position updates
    val activeTrackIndex: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(audioPlayer.liveAudioPlayerPosition) {
            val trackIndex = audioPlayer.getActiveTrackIndex()

            // -1 means no active track, so it is never emitted. Skipping a value equal to the
            // current one avoids re-emitting the same index on each position tick.
            if (trackIndex != -1 && value != trackIndex) {
                postValue(trackIndex)
            }
        }
    }
}
