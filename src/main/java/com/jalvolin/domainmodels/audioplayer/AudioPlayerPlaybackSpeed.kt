/*
 * Holds a Float speed with a Default of 1.0f; as a plain class, its instances compare by
 * reference.
 */
package com.jalvolin.domainmodels.audioplayer

class AudioPlayerPlaybackSpeed(val speed: Float) {
    companion object {
        val Default = AudioPlayerPlaybackSpeed(1.0f)
    }
}
