/*
 * Launches the view model's push A/B test data reset in its coroutine scope, so the reset runs
 * asynchronously and is cancelled with the view model.
 */
package com.jalvolin.android.helpers.screens

import androidx.lifecycle.viewModelScope

import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.resetPushAbTestData

import kotlinx.coroutines.launch

internal class ResetPushAbTestDataAction(private val viewModel: DeveloperSettingsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.resetPushAbTestData()
        }
    }
}
