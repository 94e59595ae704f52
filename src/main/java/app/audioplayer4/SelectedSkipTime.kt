/*
 * Pairs a chosen skip time with whether it came from scrolling the picker; toString labels it
 * SelectedAudioPlayerSkipTime.
 */
package app.audioplayer4

import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime

data class SelectedSkipTime(val fromScrolling: Boolean, val audioPlayerSkipTime: AudioPlayerSkipTime) {
    override fun toString(): String =
        "SelectedAudioPlayerSkipTime(fromScrolling=$fromScrolling, audioPlayerSkipTime=$audioPlayerSkipTime)"
}
