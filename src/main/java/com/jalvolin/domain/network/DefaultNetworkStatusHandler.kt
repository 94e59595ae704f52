package com.jalvolin.domain.network

import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.userbooks.sync.LegacyDataSyncService

/**
 * Keeps the date the device went offline, and syncs the user's data when it comes back online.
 */
class DefaultNetworkStatusHandler(
    private val sharedStorage: SharedStorage,
    private val dataSyncService: LegacyDataSyncService,
) : NetworkStatusHandler {

    override fun handleOfflineToOnline() {
        sharedStorage.clearOfflineSinceDate()
        dataSyncService.start()
    }

    override fun handleOnlineToOffline() {
        // Zero means unset, so only the first offline event is stored and repeated ones don't push
        // the date later.
        if (sharedStorage.offlineSinceDate == 0L) sharedStorage.saveOfflineSinceDate()
    }
}
