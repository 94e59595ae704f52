/*
 * Opens an audio player bottom sheet on the host activity's fragment manager when invoked as a
 * no-argument callback. Index 0 opens the skip time sheet, and any other index opens the playback
 * speed sheet.
 */
package app.audioplayer.inject

import androidx.core.os.bundleOf
import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SkipTimeSettingsBottomSheetFragment
import ui.showBottomSheet

class SettingsSheetAction(
    private val navigator: AudioPlayerSettingsNavigator,
    private val host: AudioPlayerSettingsActivity,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                val supportFragmentManager = host.supportFragmentManager
                val fragment = SkipTimeSettingsBottomSheetFragment()
                // Each sheet gets a single boolean argument set to true under its own key, and
                // showBottomSheet shows it under its own tag.
                fragment.arguments = bundleOf(
                    "select-skip-time-follow-device-theme-arg" to true,
                )
                showBottomSheet(fragment, supportFragmentManager, "skip-time-settings-bottom-sheet")
            }

            else -> {
                val supportFragmentManager = host.supportFragmentManager
                val fragment = PlaybackSpeedBottomSheetFragment()
                fragment.arguments = bundleOf(
                    "playback-speed-use-device-theme-arg" to true,
                )
                // The tag differs from the skip time sheet's, so each sheet is looked up under its
                // own tag in the fragment manager.
                showBottomSheet(fragment, supportFragmentManager, "playback-speed-bottom-sheet")
            }
        }
    }
}
