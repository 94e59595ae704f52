/*
 * Asks the backend for a magic link to the given account page and emits it on openLinkFlow for the
 * UI to open.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.launch

fun DeveloperSettingsViewModel.testMagicLink(accountPageUrl: String) {
    viewModelScope.launch {
        when (val result = magicLinkService.generateMagicLink(accountPageUrl)) {
            is FetchFailure -> showToast("Failed: ${result.throwable}")

            is FetchSuccess -> {
                val magiclink = result.value.magiclink
                _openLink.emit(magiclink)
            }
        }
    }
}
