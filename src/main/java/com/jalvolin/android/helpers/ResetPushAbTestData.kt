/*
 * Clears all locally stored push onboarding data in the background, without confirming the result.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DeveloperSettingsViewModel.resetPushAbTestData() {
    viewModelScope.launch {
        pushOnboardingActionHandler.pushOnboardingLocalDataStore.clearAll()
    }
}
