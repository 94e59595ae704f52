package com.jalvolin.audioplayer.model

import android.content.Context
import android.text.format.DateUtils
import com.jalvolin.android.R
import com.jalvolin.audioplayer.ui.AudioProgressView
import kotlin.math.roundToInt

/**
 * Data class: instances with equal position and duration compare equal.
 */
data class AudioPlayerPositionUi(
    val position: Long,
    val duration: Long
) {
    /**
     * The time left, never below zero, as H:MM:SS or MM:SS.
     */
    fun getTimeRemaining(): String =
        DateUtils.formatElapsedTime((duration - position).coerceAtLeast(0) / 1000)

    internal fun toAudioProgressView(context: Context) = AudioProgressView(
        progressPercent = context.getString(R.string.general_percentage, (fraction() * 100).roundToInt().toString()),
        currentTime = DateUtils.formatElapsedTime(position.coerceAtLeast(0) / 1000),
        remainingTime = context.getString(R.string.time_left, getTimeRemaining()),
    )

    /**
     * The seek bar spans 0..Int.MAX_VALUE for the whole book, as the player screen reads it back.
     */
    fun toSeekBarPosition(): Int = (fraction() * Int.MAX_VALUE).toInt()

    private fun fraction(): Double =
        if (duration <= 0) 0.0 else (position.toDouble() / duration).coerceIn(0.0, 1.0)
}
