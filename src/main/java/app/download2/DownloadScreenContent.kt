package app.download2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ThemedSurface
import app.ui.compose.SwitchLambda
import app.ui.getStringRes
import app.ui2.ScreenTopBar
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment
import ui.selection.SelectedBooksCount

/**
 * Content composable for displaying download-related UI components within the DownloadFragment.
 *
 * This class renders different UI elements based on the provided mode, such as a count of selected books
 * or the top bar of the download screen.
 *
 * @param fragment The [DownloadFragment] that owns this composable, used to access its state and handlers.
 * @param mode An integer representing the display mode:
 *        - 0: Display the count of selected books
 *        - 1: Display the count of selected books inside the themed surface
 *        - 2: Display the top bar of the download screen
 *        - otherwise: Display the top bar inside the themed surface
 */
class DownloadScreenContent(
    private val fragment: DownloadFragment,
    private val mode: Int
) {

    @Composable
    fun Content() {
        when (mode) {
            0 -> {
                // Display the count of selected books
                // Uses the headerState from the fragment and handles book selection with a lambda
                SelectedBooksCount(filterState = fragment.headerState, onBooksSelected = DownloadFragmentHandler(fragment, 4))
            }
            1 -> {
                // Applies theme to the content and delegates to the selected books count
                ThemedSurface {
                    // Mode 1 is mode 0 wrapped in ThemedSurface. The inner call must stay on mode
                    // 0, or it would recurse into itself.
                    DownloadScreenContent(fragment = fragment, mode = 0).Content()
                }
            }
            2 -> {
                // Display the top bar of the download screen
                // Configures the layout with vertical arrangement and alignment
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Various callbacks are set to handle user interactions with the top bar
                    ScreenTopBar(
                        title = getStringRes(2131952197),
                        onEditFinished = { SwitchLambda(fragment = fragment, mode = 3).Content() },
                        onNavigationClicked = DownloadFragmentAction(fragment = fragment, mode = 0), // Back navigation handler
                    )
                }
            }
            else -> {
                // Default case: render the top bar of the download screen
                // Applies theme to the content and delegates to the top bar rendering
                ThemedSurface {
                    // This delegates to mode 2. Pointing it at a mode that reaches this branch
                    // would recurse without end.
                    DownloadScreenContent(fragment = fragment, mode = 2).Content()
                }
            }
        }
    }
}
