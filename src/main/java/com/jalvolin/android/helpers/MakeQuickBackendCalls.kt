/*
 * Sends five user fetches one after another to the backend and shows a toast for each result.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.launch
import timber.log.Timber

fun DeveloperSettingsViewModel.makeQuickBackendCalls() {
    viewModelScope.launch {
        for (i in 0 until 5) {
            // Each call finishes before the next starts, because they run in sequence inside a
            // single coroutine.
            when (val response = userService.fetchUser()) {
                is FetchFailure -> {
                    // Only failures are logged, with their throwable; both outcomes produce a
                    // toast.
                    Timber.e(response.throwable, "User info request failed")
                    showToast("User Info request failed")
                }

                is FetchSuccess -> {
                    showToast("User Info request successful")
                }
            }
        }
    }
}
