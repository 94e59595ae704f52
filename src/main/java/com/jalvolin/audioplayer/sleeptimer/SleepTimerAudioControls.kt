/*
 * Player actions the sleep timer needs: a volume to fade with and a pause for when time runs out.
 */
package com.jalvolin.audioplayer.sleeptimer

interface SleepTimerAudioControls {

    fun setVolume(volume: Float)

    fun pause()
}
