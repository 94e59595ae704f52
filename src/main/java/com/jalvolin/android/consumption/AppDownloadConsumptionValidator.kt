/*
 * Answers the domain's checks on whether downloaded content may be consumed, using stored
 * subscription, offline-date and cap values together with a live network StateFlow. Each call
 * reads the current values, so results change as storage or the network state changes.
 */
package com.jalvolin.android.consumption

import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.consumption.DownloadConsumptionValidator
import com.jalvolin.domain.storage.DownloadConsumptionStorage
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime

class AppDownloadConsumptionValidator(
    private val sharedStorage: SharedStorage,
    private val downloadConsumptionStorage: DownloadConsumptionStorage,
    private val networkStatus: StateFlow<Boolean>
) : DownloadConsumptionValidator {
    override fun isSubscriptionValid(): Boolean {
        return sharedStorage.hasValidSubscription()
    }

    override fun hasBeenOfflineTooLong(): Boolean {
        // While the network flow reads true, the device counts as online and the stored offline
        // date is not consulted.
        if (networkStatus.value) return false
        val offlineDate = sharedStorage.offlineSinceDate

        // Zero means no offline start was stored, which counts as not offline too long.
        if (offlineDate == 0L) return false

        // Example: offline since 31 days ago is before now minus 30 days, giving true; offline
        // since 29 days ago gives false.
        val limit = DateTime.now().minusDays(30)
        return DateTime(offlineDate).isBefore(limit)
    }

    // 1: listening cap reached, 2: download consumption reached, 3: neither
    override fun listeningCapState(): Int {
        return when {
            // The cap flag is checked first, so when both limits are reached the result is 1.
            sharedStorage.isListeningCapReached -> 1
            downloadConsumptionStorage.isConsumptionReached() -> 2
            else -> 3
        }
    }
}
