/*
 * Defines a PlaybackEvent case carrying the SkipBack; handleSkipBack returns it for skip-backs
 * within the last minute.
 */
package app.sleeptimer

import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack

internal data class Ended(val skipBack: SkipBack) : PlaybackEvent()
