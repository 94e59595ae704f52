/*
 * Resets the stored background restriction counter in the background, with no feedback to the UI.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DeveloperSettingsViewModel.resetBackgroundRestrictionCounter() {
    viewModelScope.launch {
        backgroundRestrictionRepository.backgroundRestrictionLocalDataSource.resetCounter()
    }
}
