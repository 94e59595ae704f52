/*
 * Passes the toggle value to the view model's push A/B test date minutes switch, running it as a
 * coroutine in the view model's scope so invoke returns at once.
 */
package com.jalvolin.android.helpers.screens

import androidx.lifecycle.viewModelScope

import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.togglePushAbTestDateMinutes

import kotlinx.coroutines.launch

internal class TogglePushAbTestDateMinutesAction(private val viewModel: DeveloperSettingsViewModel) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        viewModel.viewModelScope.launch {
            viewModel.togglePushAbTestDateMinutes(value)
        }
    }
}
