/*
 * Holds per-key timestamps and a wait of 30 units, converted to milliseconds.
 */
package com.jalvolin.common.util

import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

class RateLimiter(
    timeUnit: TimeUnit,
) {
    val timestamps = ArrayMap<String, Long>()

    val timeToWait = timeUnit.toMillis(30)
}
