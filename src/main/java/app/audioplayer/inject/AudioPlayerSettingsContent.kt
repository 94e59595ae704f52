/*
 * Draws the audio player settings in Compose by passing the stored callbacks and theme state to
 * the activity. Index 0 renders the activity's settingsScreen, and any other index renders
 * settingsContent with the same four values.
 */
package app.audioplayer.inject

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity

class AudioPlayerSettingsContent(
    private val activity: AudioPlayerSettingsActivity,
    private val onSeekLengthClick: () -> Unit,
    private val onPlaybackSpeedClick: () -> Unit,
    private val followingDeviceTheme: State<Boolean>,
    private val toggleAudioPlayerTheme: (Boolean) -> Unit,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        // Both calls take the theme toggle before the theme state, which is the reverse of the
        // constructor order.
        when (index) {
            0 -> activity.settingsScreen(
                onSeekLengthClick,
                onPlaybackSpeedClick,
                toggleAudioPlayerTheme,
                followingDeviceTheme,
            )

            else -> activity.settingsContent(
                onSeekLengthClick,
                onPlaybackSpeedClick,
                toggleAudioPlayerTheme,
                followingDeviceTheme,
            )
        }
    }
}
