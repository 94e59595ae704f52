/*
 * Chooses a button composable by actionType and renders it with the given modifier and click
 * handler.
 */
package app.home2

import androidx.compose.runtime.Composable
import app.ui.bookmarks.ComposeHelpers
import app.ui.compose2.ComposeUiHelpers

class ActionButtonContent(
    private val modifier: Int,
    private val onClick: () -> Unit,
    private val actionType: Int,
) {
    @Composable
    operator fun invoke() {
        // Values 0, 1 and 2 map to fixed buttons; any other value falls through to the
        // filter-count button.
        when (actionType) {
            0 -> ComposeHelpers.inboxButton(modifier, onClick)
            1 -> ComposeHelpers.followProfileButton(modifier, onClick)
            2 -> ComposeHelpers.historyProfileButton(modifier, onClick)
            else -> ComposeUiHelpers.selectedFilterCountButton(modifier, onClick)
        }
    }
}
