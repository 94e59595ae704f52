/*
 * Launches the view model's quick backend calls in its coroutine scope, so they run without
 * blocking the caller and stop if the view model is cleared.
 */
package com.jalvolin.android.helpers.screens

import androidx.lifecycle.viewModelScope

import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.makeQuickBackendCalls

import kotlinx.coroutines.launch

internal class MakeQuickBackendCallsAction(private val viewModel: DeveloperSettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.makeQuickBackendCalls()
        }
    }
}
