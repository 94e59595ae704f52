/*
 * Stores the date-minutes flag in the push onboarding data store, the same store whose
 * isDateMinutes flow backs pushSoftPromptDateMinutes.
 */
package com.jalvolin.android.helpers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DeveloperSettingsViewModel.togglePushAbTestDateMinutes(useMinutes: Boolean) {
    viewModelScope.launch {
        pushOnboardingActionHandler.pushOnboardingLocalDataStore.toggleDateMinutes(useMinutes)
    }
}
