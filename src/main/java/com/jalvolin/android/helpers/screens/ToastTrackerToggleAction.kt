/*
 * Stores the toast tracker flag, mirrors it in the view model's state, then restarts the app.
 */
package com.jalvolin.android.helpers.screens

import android.content.Context

import com.jalvolin.android.helpers.utils.triggerAppRebirth

import com.jalvolin.android.helpers.DeveloperSettingsViewModel

internal class ToastTrackerToggleAction(
    private val viewModel: DeveloperSettingsViewModel,
    private val context: Context
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.debugSettingsStorage.isToastTrackerEnabled = enabled
        viewModel._toastTrackerState.value = enabled
        // The restart comes last, so the new flag is already stored and published before the app
        // starts again.
        context.triggerAppRebirth()
    }
}
