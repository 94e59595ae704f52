/*
 * Shows the skip-time picker for one direction as a bottom sheet. The direction is read from the
 * fragment arguments on each composition. The SkipTimeSettingsViewModel is scoped to the parent
 * fragment, so the sheet shares its state. The sheet dismisses itself after a skip time is
 * changed.
 */
package com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import appearance.isDeviceDarkTheme
import app.ui.bottomsheets.HiltBottomSheetBase
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import common.rememberFollowDeviceTheme
import app.audioplayer4.SkipTimeSettingsViewModel
import skiptime.SkipTimeSheet

class SelectSkipTimeBottomSheetFragment : HiltBottomSheetBase(1) {

    private val viewModel: SkipTimeSettingsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    @Composable
    override fun isDismissible(): Boolean {
        // Missing arguments or a missing key fall back to false, which selects the settings flow
        // branch.
        val isFromPlayer = arguments?.getBoolean("select-skip-time-follow-device-theme-arg", false) ?: false
        return if (isFromPlayer) {
            isDeviceDarkTheme()
        } else {
            viewModel.settingsFlow.rememberFollowDeviceTheme().value
        }
    }

    @Composable
    override fun Content() {
        val skipTimeViewModel = viewModel
        val bundle = requireArguments()

        // The parcelable is required, and a missing or mistyped value throws
        // IllegalArgumentException instead of rendering the sheet. API 33 and up use the typed
        // getter, while older versions cast the result of the deprecated untyped getter.
        val direction: AudioPlayerSkipTime.Direction =
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("select-skip-time-is-forward-arg", AudioPlayerSkipTime.Direction::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("select-skip-time-is-forward-arg") as? AudioPlayerSkipTime.Direction
            } ?: throw IllegalArgumentException("Missing required parcelable for key: select-skip-time-is-forward-arg")

        SkipTimeSheet(
            viewModel = skipTimeViewModel,
            direction = direction,
            onDismissRequest = dismissRequested,
            onSkipTimeChanged = { dismiss() },
        )
    }
}
