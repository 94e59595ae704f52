/*
 * Suspends the caller for a fixed 500 ms on each call.
 */
package app.download4

import kotlinx.coroutines.delay

class NotificationDelay {
    suspend operator fun invoke(list: List<DownloadingInfo>) {
        delay(500)
    }
}
