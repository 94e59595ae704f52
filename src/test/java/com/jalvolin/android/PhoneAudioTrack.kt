package com.jalvolin.android

import android.media.AudioFormat
import android.media.AudioTrack
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * A phone's audio output, for the start (its @Config): it plays what a player writes to it in real
 * time, takes no more than its buffer holds beyond that, and reports as played only what it has
 * played. Robolectric's takes every write at once and reports it played, so a book plays to its
 * end at once.
 */
@Implements(AudioTrack::class)
class PhoneAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var written = 0L // frames taken since the last flush
    private var played = 0.0 // frames of those played
    private var at = System.nanoTime()

    private fun frameSize() = track.channelCount * AudioFormat.getBytesPerSample(track.audioFormat)

    /** While it plays, as many frames a second as its rate, up to what it was given. */
    private fun played(): Double {
        val now = System.nanoTime()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played = minOf(written.toDouble(), played + (now - at) * track.sampleRate / 1e9)
        at = now
        return played
    }

    /** Of [size] bytes, the whole frames that its buffer has room for. */
    private fun room(size: Int) = minOf(size.toLong(), (track.bufferSizeInFrames - written + played().toLong()).coerceAtLeast(0) * frameSize()).toInt()

    @Implementation
    override fun getPlaybackHeadPosition() = played().toInt()

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean) =
        super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking).also { if (it > 0) written += it / frameSize() }

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean) =
        super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes), format, isBlocking).also { if (it > 0) written += it / frameSize() }

    @Implementation
    override fun flush() {
        super.flush()
        written = 0
        played = 0.0
    }
}
