/*
 * Turns a count of seconds into a display value with short and long unit labels, switching to
 * whole minutes from 60 upward.
 */
package com.jalvolin.audioplayer.ui

import android.content.Context
import com.jalvolin.android.R

class SeekTimeView(
    val value: String,
    val labelShort: String,
    val labelLong: String,
) {
    companion object {
        fun create(minutesOrSeconds: Int, context: Context): SeekTimeView {
            // Integer division drops the remainder: 90 gives value "1" with minute labels, while
            // 59 stays "59" with second labels. The long label's plural form follows the displayed
            // count, not the raw input.
            return if (minutesOrSeconds >= 60) {
                val minutes = minutesOrSeconds / 60
                SeekTimeView(
                    value = minutes.toString(),
                    labelShort = context.getString(R.string.time_minutes_medium_suffix),
                    labelLong = context.resources.getQuantityString(
                        R.plurals.time_minutes_long_suffix,
                        minutes,
                    ),
                )
            } else {
                SeekTimeView(
                    value = minutesOrSeconds.toString(),
                    labelShort = context.resources.getString(
                        R.string.time_seconds_short,
                    ),
                    labelLong = context.resources.getQuantityString(
                        R.plurals.time_seconds_long_suffix,
                        minutesOrSeconds,
                    ),
                )
            }
        }
    }

    override fun toString(): String {
        // For 90 this yields "1" followed by the short minute label.
        return "$value $labelShort"
    }
}
