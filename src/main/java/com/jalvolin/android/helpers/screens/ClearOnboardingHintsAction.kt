/*
 * Resets the onboarding hint counters in the view model's storage and confirms the reset with a
 * toast.
 */
package com.jalvolin.android.helpers.screens

import com.jalvolin.android.helpers.DeveloperSettingsViewModel

internal class ClearOnboardingHintsAction(private val viewModel: DeveloperSettingsViewModel) : () -> Unit  {
    override fun invoke() {
        viewModel.onboardingStorage.clear()
        viewModel.showToast("Hint counters has been reset!")
    }
}
