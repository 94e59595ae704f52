/*
 * Re-invokes one of four composables with the captured state and click callback: kind 0, 1 or 2
 * picks a fixed target, and any other kind falls through to ActionRow.
 */
package app.settings.ui

import androidx.compose.runtime.Composer
import app.browse.ui.BookListHeader
import app.compose.ComposeState
import app.compose.screens.ObserveStateEffect
import app.inbox.ActionRow

class ActionLambda(
    val enabledState: ComposeState<Boolean>,
    val onClick: () -> Unit,
    val changed: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Ignores flags and forwards changed or 1, so a stored changed of 4 reaches the target as 5.
     */
    override fun invoke(composer: Composer, flags: Int): Unit {
        when (kind) {
            0 -> OptInSection(enabledState, onClick, composer, changed or 1)

            1 -> BookListHeader(enabledState, onClick, composer, changed or 1)

            2 -> ObserveStateEffect(enabledState, onClick, composer, changed or 1)

            else -> ActionRow(enabledState, onClick, composer, changed or 1)
        }
    }
}
