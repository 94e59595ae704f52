package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchResult
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs five fetches one after another. Each gets its own toast, and a failure does not stop the
 * rest.
 */
fun DeveloperSettingsViewModel.makeQuickBackendCalls() {
    viewModelScope.launch {
        for (i in 0 until 5) {
            when (val response = userService.fetchUser()) {
                is FetchResult.Failure -> {
                    Timber.e(response.throwable, "User info request failed")
                    showToast("User Info request failed")
                }

                is FetchResult.Success -> {
                    showToast("User Info request successful")
                }
            }
        }
    }
}
