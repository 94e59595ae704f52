/*
 * Clears the HTTP cache through the view model's cache manager, then confirms the action with a
 * toast.
 */
package com.jalvolin.android.helpers.screens

import com.jalvolin.android.helpers.DeveloperSettingsViewModel

internal class ClearHttpCacheAction(private val viewModel: DeveloperSettingsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.httpCacheManager.clearHttpCache()
        viewModel.showToast("Roger that captain!")
    }
}
