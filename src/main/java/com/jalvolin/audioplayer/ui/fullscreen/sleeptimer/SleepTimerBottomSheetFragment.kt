/*
 * Shows the sleep timer options as a bottom sheet, routing each click to the activity-scoped
 * SleepTimerViewModel and dismiss requests to dismissRequested.
 */
package com.jalvolin.audioplayer.ui.fullscreen.sleeptimer

import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import common.PlaybackSettings
import common.rememberFollowDeviceTheme
import dagger.hilt.android.AndroidEntryPoint
import app.playback.PlayerViewModel
import app.sleeptimer.SleepTimerViewModel

@AndroidEntryPoint
class SleepTimerBottomSheetFragment : Hilt_SleepTimerBottomSheetFragment() {

    private val viewModel: SleepTimerViewModel by activityViewModels()

    private val playerViewModel: PlayerViewModel by activityViewModels()

    @Composable
    override fun isDismissible(): Boolean {
        // The result is the follow-device-theme value derived from the sleep timer settings.
        return viewModel.sleepTimerSettings.rememberFollowDeviceTheme().value
    }

    @Composable
    override fun Content() {
        PlaybackSettings(
            viewModel = viewModel,
            onClicked = { clickedStateHolder -> viewModel.onClick(clickedStateHolder) },
            onDismissRequested = { dismissRequested() },
        )
    }
}
