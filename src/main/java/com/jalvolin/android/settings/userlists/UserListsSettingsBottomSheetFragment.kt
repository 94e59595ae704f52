/*
 * Hosts the user-lists settings bottom sheet as an injected fragment whose Compose content wraps
 * SettingsBottomSheet in AppTheme and passes each UI action straight to the view model's onAction.
 */
package com.jalvolin.android.settings.userlists

import app.analytics.AnalyticsTracker

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import theme.AppTheme

import viewmodel.UserListsSettingsViewModel

@AndroidEntryPoint
class UserListsSettingsBottomSheetFragment : Hilt_UserListsSettingsBottomSheetFragment() {
    /**
     * viewModels() scopes this view model to the fragment, so it survives configuration changes
     * and is cleared with the fragment.
     */
    private val viewModel: UserListsSettingsViewModel by viewModels()

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Composable
    override fun renderContent() {
        AppTheme {
            SettingsBottomSheet(
                onAction = viewModel::onAction,
            )
        }
    }
}
