/*
 * Three functions turn a count of seconds into text: a length with unit abbreviations, a
 * clock-style duration, and a spoken length built from plural resources. Each wraps the seconds in
 * a Joda Duration and prints it through a PeriodFormatterBuilder or plural lookups. The length
 * functions pick one of three cases: under a minute, at least one whole hour, or in between. The
 * object holds no state.
 */
package com.jalvolin.common.time

import android.content.Context
import com.jalvolin.android.R
import org.joda.time.Duration
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Duration texts: clock form for players, short and spoken forms for a book's length.
 */
object TimeFormatter {
    /**
     * Seconds are shown only below an hour, so 3725 seconds prints 1 and the hours abbreviation,
     * then 2 and the minutes abbreviation, with the leftover 5 seconds dropped.
     */
    fun secondsToLengthString(
        context: Context,
        seconds: Long,
    ): String {
        val duration = Duration.standardSeconds(seconds)
        val formatter = PeriodFormatterBuilder()
        // Whole hours, rounded down: 3725 seconds gives 1.
        val hours = duration.standardHours
        // Minutes left over within the current hour: 3725 / 60 = 62, and 62 % 60 = 2.
        val minutes = seconds / 60 % 60
        return when {
            seconds < 60 -> {
                formatter
                    .appendSeconds()
                    .appendSuffix(context.getString(R.string.seconds_abbreviation))
                    .toFormatter()
                    .print(duration.toPeriod())
                    .trim()
            }

            hours > 0 -> {
                if (minutes.toInt() > 0) {
                    formatter
                        .appendHours()
                        .appendSuffix(context.getString(R.string.hours_abbreviation) + " ")
                        .appendMinutes()
                        .appendSuffix(" " + context.getString(R.string.minutes_abbreviation))
                        .toFormatter()
                        .print(duration.toPeriod())
                        .trim()
                } else {
                    // An exact hour count such as 3600 seconds prints the hours alone, with no
                    // zero minutes.
                    formatter
                        .appendHours()
                        .appendSuffix(context.getString(R.string.hours_abbreviation))
                        .toFormatter()
                        .print(duration.toPeriod())
                        .trim()
                }
            }

            else -> {
                formatter
                    .appendMinutes()
                    .appendSuffix(" " + context.getString(R.string.minutes_abbreviation) + " ")
                    .appendSeconds()
                    .appendSuffix(context.getString(R.string.seconds_abbreviation))
                    .toFormatter()
                    .print(duration.toPeriod())
                    .trim()
            }
        }
    }

    /**
     * 3725 seconds prints "1:02:05". Hours take no minimum width and are left out when zero, so
     * 125 seconds prints "02:05".
     */
    fun secondsToDurationString(seconds: Long): String =
        PeriodFormatterBuilder().run {
            minimumPrintedDigits(0)
                .appendHours()
                .appendSuffix(":")
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendMinutes()
                .appendSuffix(":")
                .printZeroAlways()
                .minimumPrintedDigits(2)
                .appendSeconds()
                .toFormatter()
                .print(Duration.standardSeconds(seconds).toPeriod())
        }

    /**
     * The count is passed both as the plural quantity and as the format argument. In the hour case
     * both parts are always joined, so 3600 seconds also names 0 minutes, and the seconds are
     * dropped.
     */
    fun secondsToLengthA11y(
        context: Context,
        seconds: Long,
    ): String {
        val duration = Duration.standardSeconds(seconds)
        val minutes = seconds / 60 % 60
        val hours = duration.standardHours

        return when {
            seconds < 60 -> {
                context.resources.getQuantityString(R.plurals.plural_duration_seconds, seconds.toInt(), seconds)
            }

            hours > 0 -> {
                context.resources.getQuantityString(R.plurals.plural_duration_hours, hours.toInt(), hours) +
                    ", " +
                    context.resources.getQuantityString(R.plurals.plural_duration_minutes, minutes.toInt(), minutes)
            }

            else -> {
                context.resources.getQuantityString(R.plurals.plural_duration_minutes, minutes.toInt(), minutes)
            }
        }
    }
}
