/*
 * Builds the mini player's Compose UI from a fragment's view models, navigation, tracker and audio
 * utilities. The themed path reads the dark-mode flag through collectAsState, so a change to it
 * recomposes the theme.
 */
package app.audioplayer.miniplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.audioplayer.ui.AudioPlayerScreen
import app.theme.JalvoLinTheme
import com.jalvolin.audioplayer.ui.miniplayer.MiniPlayerFragment

// Variant 0 draws the player screen, any other variant wraps it in the theme
class MiniPlayerContentLambda(
    private val fragment: MiniPlayerFragment,
    private val variant: Int
) {
    @Composable
    fun Content() {
        when (variant) {
            0 -> AudioPlayerScreen(
                fragment.viewModel,
                fragment.alertDialogViewModel,
                fragment.navigation,
                fragment.tracker,
                fragment.audioUtils
            )

            else -> JalvoLinTheme(fragment.viewModel.isDarkModeEnabled.collectAsState().value) {
                // The recursion stops after one step because the inner instance always has variant
                // 0.
                MiniPlayerContentLambda(fragment, 0).Content()
            }
        }
    }
}
