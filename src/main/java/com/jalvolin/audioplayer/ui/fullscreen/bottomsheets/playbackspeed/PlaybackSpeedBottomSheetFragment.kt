/*
 * Hosts the playback speed picker in a bottom sheet that shares the parent fragment's
 * AudioPlayerViewModel and dismisses once a speed is changed; the companion holds the speed list
 * and presets.
 */
package com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import appearance.isDeviceDarkTheme
import app.ui.bottomsheets.AudioPlayerViewModel
import app.ui.bottomsheets.HiltBottomSheetBase
import common.rememberFollowDeviceTheme
import java.math.BigDecimal
import playback.PlaybackSpeedBottomSheet

class PlaybackSpeedBottomSheetFragment : HiltBottomSheetBase(0) {

    private val viewModel: AudioPlayerViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    @Composable
    override fun isDismissible(): Boolean {
        // A true argument makes the result follow the device's dark theme; otherwise it comes from
        // the settings source's follow-device-theme value.
        return if (arguments?.getBoolean("playback-speed-use-device-theme-arg", false) == true) {
            isDeviceDarkTheme()
        } else {
            viewModel.settingsSource.rememberFollowDeviceTheme().value
        }
    }

    @Composable
    override fun Content() {
        PlaybackSpeedBottomSheet(
            viewModel = viewModel,
            onDismissRequested = dismissRequested,
            onChanged = { dismiss() },
        )
    }

    companion object {

        val MAX_PLAYBACK_SPEED = BigDecimal("2.0")

        val SPEED_STEP = BigDecimal("0.05")

        /**
         * BigDecimal steps keep each value exact, so 0.5, 0.55 … 2.00 gives 31 options with 2.0
         * included, because the comparison ignores scale and 2.00 <= 2.0 holds.
         */
        val SPEED_OPTIONS = generateSequence(BigDecimal("0.5")) { it + SPEED_STEP }
            .takeWhile { it <= MAX_PLAYBACK_SPEED }
            .map { it.toFloat() }
            .toList()

        val SPEED_PRESETS = listOf(1F, 1.1F, 1.2F, 1.3F)
    }
}
