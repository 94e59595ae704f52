/*
 * Fetches server time through networkSyncer and sets skewState to whether it differs from device
 * time by more than toleranceMinutes. A failed fetch leaves skewState untouched.
 */
package app.time

import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.joda.time.DateTime
import p9.FetchSuccess
import timber.log.Timber

/**
 * Checks if the device's local time syncs with the server time within the allowed
 * time window.
 */
suspend fun ServerTimeChecker.checkServerTimeSkew() {
    val result = networkSyncer.serverTimeService
        .fetchServerTime()
    if (result is FetchSuccess) {
        val deviceTime = DateTime(System.currentTimeMillis())
        val serverTime = DateTime(result.data.serverTime.millis)
        // abs treats a fast and a slow clock alike: with toleranceMinutes 5, a 6-minute gap is
        // 360000 ms, above 300000, so the skew flag becomes true.
        val timeDifferenceMillis = abs(serverTime.millis - deviceTime.millis)
        if (timeDifferenceMillis > TimeUnit.MINUTES.toMillis(toleranceMinutes)) {
            Timber.w("Device time: $deviceTime, Server time: $serverTime")
        }
        skewState.set(timeDifferenceMillis > TimeUnit.MINUTES.toMillis(toleranceMinutes))
    }
}
