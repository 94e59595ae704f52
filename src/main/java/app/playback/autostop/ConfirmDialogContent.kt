/*
 * Renders one of eight composables that each take two actions. All of them receive the same
 * primary and secondary callbacks in the same order, so callers only change dialogType to swap the
 * layout.
 */
package app.playback.autostop

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.bookheader2.HomeButtons
import app.ui.util2.UiUtils
import app.debug.ActionButton
import app.debug.RetryButton
import app.dispatch3.UiComponents
import app.ui.ComposeUtils
import app.util.UiHelpers
import ui.jalvolin.ComposeHelpers

// dialogType selects which two-action composable is recomposed
class ConfirmDialogContent(val primaryAction: Function0<Unit>, val secondaryAction: Function0<Unit>, val changedFlags: Int, val dialogType: Int) : Function2<Composer, Int, Unit> {

    /**
     * The flags passed on come from the stored changedFlags with its lowest bit set, not from the
     * changed argument. For example, changedFlags 4 becomes 5 before updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Values 0 to 6 pick a specific composable. Any other value, for example 7 or -1, falls
        // through to RetryButton.
        when (this.dialogType) {
            0 -> UiComponents.contentSurface(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
            1 -> ComposeHelpers.BrareToButtons(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
            2 -> UiHelpers.actionButtons(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
            3 -> UiUtils.ActionButtons(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
            4 -> ComposeUtils.PushPromptDialogContent(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
            5 -> HomeButtons(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
            6 -> ActionButton(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
            else -> RetryButton(primaryAction, secondaryAction, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
