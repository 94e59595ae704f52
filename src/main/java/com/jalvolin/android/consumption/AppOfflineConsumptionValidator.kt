/*
 * Answers offline playback checks by reading state from shared storage and the device's network
 * status. The offline limit is only enforced while the device reports it is offline.
 */
package com.jalvolin.android.consumption

import com.jalvolin.android.common.device.DeviceInfo
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domain.consumption.OfflineConsumptionValidator

import org.joda.time.DateTime

class AppOfflineConsumptionValidator(
    private val sharedStorage: SharedStorage,
    private val deviceInfo: DeviceInfo,
) : OfflineConsumptionValidator {

    override fun isSubscriptionValid(): Boolean {
        return sharedStorage.hasValidSubscription()
    }

    override fun isListeningCapReached(): Boolean {
        return sharedStorage.isListeningCapReached
    }

    /**
     * Being online always passes, whatever offline start date is stored.
     */
    override fun hasBeenOfflineTooLong(): Boolean {
        if (deviceInfo.isOnline) {
            return false
        }
        val lastOnline = sharedStorage.offlineSinceDate
        // A stored 0 is treated as "never recorded" and passes.
        return if (lastOnline != 0L) {
            // For example, an offline start 31 days ago is before this cutoff and fails, while one
            // 29 days ago passes.
            val maxOfflineDate = DateTime.now().minusDays(30)
            DateTime(lastOnline).isBefore(maxOfflineDate)
        } else {
            // No offline start date has been recorded
            false
        }
    }
}
