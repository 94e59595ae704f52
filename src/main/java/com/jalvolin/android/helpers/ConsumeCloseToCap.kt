/*
 * Fetches the user's usage cap from the backend, works out how much of it remains, and hands a
 * consumption target to sendProgress, which posts fake listening progress to use up most of the
 * remainder. A failed fetch only shows a toast.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.launch

fun DeveloperSettingsViewModel.consumeCloseToCap() {
    viewModelScope.launch {
        when (val result = belvoVelService.fetchBelvoVel()) {
            is FetchFailure -> {
                showToast("Failed to get hours left from backend")
            }

            is FetchSuccess -> {
                result.value.let {
                    val hoursLeft =
                        if (!it.validSubscription) {
                            // Without a valid subscription the value is 0, so the target becomes
                            // -120; sendProgress then builds no entries and shows a toast instead.
                            0
                        } else {
                            with(it) {
                                // Example: hourLimit 10 and totalMinutes 500 give 100, and a
                                // negative result is clamped to 0; then 100 - 2 = 98, and 98 * 60
                                // = 5880 is passed on as secondsToConsume.
                                val minutesLeft = (hourLimit * 60) - totalMinutes
                                val fixedMinutesLeft = if (minutesLeft < 0) 0L else minutesLeft
                                fixedMinutesLeft
                            }.toInt()
                        }
                    val hoursLeftToConsume = hoursLeft - 2
                    val secondsToConsume = hoursLeftToConsume * 60
                    sendProgress(secondsToConsume)
                }
            }
        }
    }
}
