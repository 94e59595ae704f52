/*
 * Reports download consumption by emitting the consumed minutes and the subscription minutes left
 * minus that consumption on downloadConsumption.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

fun DeveloperSettingsViewModel.fetchDownloadConsumptionLimit() {
    viewModelScope.launch {
        // Adding 0f converts the stored consumption to a Float for the payload.
        val currentConsumedMinutes = downloadConsumptionStorage.getCurrentConsumption() + 0f
        // A missing user or subscription counts as 0 minutes, so the result can be negative.
        // Example: 300 - 45 = 255.
        val minutesLeft =
            (
                userLocalDataSource.getUser()
                    ?.embeddedInfo
                    ?.subscriptionInfo
                    ?.minutesLeft
                    ?: 0
            ) - downloadConsumptionStorage.getCurrentConsumption()

        _downloadConsumption.emit(
            DeveloperSettingsViewModel.DownloadConsumption(
                consumedMinutes = currentConsumedMinutes,
                minutesLeft = minutesLeft.toFloat().roundToInt(),
            ),
        )
    }
}
