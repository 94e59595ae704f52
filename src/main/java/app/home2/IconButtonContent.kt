/*
 * Captures the arguments for a profile action button and, when invoked in composition, passes them
 * unchanged to ComposeHelpers.profileActionButton.
 */
package app.home2

import androidx.compose.runtime.Composable
import app.ui.bookmarks.ComposeHelpers

class IconButtonContent(
    private val leadingIcon: ComposeFunction4,
    private val testTag: String,
    private val text: String,
    private val iconResId: Int,
    private val tintResId: Int?,
    private val contentDescription: String?,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // testTag and text are both Strings, so swapping them here would still compile.
        ComposeHelpers.profileActionButton(
            leadingIcon, testTag, text, iconResId, tintResId,
            contentDescription, enabled, onClick,
        )
    }
}
