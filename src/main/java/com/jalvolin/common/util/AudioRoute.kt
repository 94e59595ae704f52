/*
 * Gives each audio route the AudioOutput value that tracking events use. A fixed code per route
 * goes to PlayAudioOutputs, and both public converters share this mapping.
 */
package com.jalvolin.common.util

import com.jalvolin.tracking.PlayAudioOutputs

enum class AudioRoute {
    Chromecast,
    WiredHeadphones,
    Bluetooth,
    Speaker,
    Other,
}

/** An audio output as the play and listen_to_book events name it. */
class AudioOutput(val audio_output: String)

private fun AudioRoute.toAudioOutput(): AudioOutput =
    AudioOutput(
        PlayAudioOutputs.getAudio_output(
            when (this) {
                AudioRoute.Speaker -> 1
                AudioRoute.Chromecast -> 4
                AudioRoute.WiredHeadphones -> 5
                AudioRoute.Bluetooth -> 6
                AudioRoute.Other -> 7
            }
        )
    )

fun AudioRoute.toPlayAudioOutput(): AudioOutput = toAudioOutput()

fun AudioRoute.toListenToBookAudioOutput(): AudioOutput = toAudioOutput()
