/*
 * Captures every argument of a TabItem call so the call can be replayed with a new Composer.
 */
package app.booklist.compose

import L0.D_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.support2.UiHelpers

/**
 * Recomposition callback that re-invokes [UiHelpers.TabItem] with its captured arguments.
 */
class TabButtonLambda(
    val title: String,
    val tabA11y: String,
    val isSelected: Boolean,
    val leadingPadding: Float,
    val trailingPadding: Float,
    val style: D_2,
    val elevation: Float,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Arguments go in TabItem's parameter order; the stored changed mask gets its lowest bit
        // set, and defaults is passed unchanged.
        UiHelpers.TabItem(
            title,
            tabA11y,
            isSelected,
            leadingPadding,
            trailingPadding,
            style,
            elevation,
            onClick,
            composer,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
