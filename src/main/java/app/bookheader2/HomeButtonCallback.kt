package app.bookheader2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Picks one of the two home buttons by variant. Variant 0 shows LoginButton, and every other value
 * shows ButtonGroupPanel.
 */
class HomeButtonCallback(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> LoginButton(modifier, onClick)
            else -> ButtonGroupPanel(modifier, onClick)
        }
    }
}
