/*
 * Marks the offline limit as reached in shared storage, but only while the network detector
 * reports offline; when online it only shows a toast.
 */
package com.jalvolin.android.helpers.screens

import com.jalvolin.android.helpers.DeveloperSettingsViewModel

internal class OfflineLimitAction(private val viewModel: DeveloperSettingsViewModel) : () -> Unit {
    override fun invoke() {
        if (viewModel.networkChangeDetector.isOnline.value) {
                viewModel.showToast("Turn off internet connection first!")
        } else {
            viewModel.sharedStorage.reachOfflineLimit()
        }
    }
}
