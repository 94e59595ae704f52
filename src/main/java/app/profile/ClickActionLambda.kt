package app.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.audioplayer.ActionButton
import app.bookfilter.ContentFilterHint
import app.categories.renderCloseRow
import app.common.BackButtonRow
import app.devices.manageDevicesButton
import app.emptystate.EmptyStateContent
import app.errors.TextActionRow
import app.footer.FooterText
import app.home.myHomeUserStatsButton
import app.home.purchasedBooksButton
import app.items.ItemComposable
import app.reviewlist.EmptyState
import app.series.SeriesScaffold
import app.settings.ErrorView
import app.util.ContentButton
import app.util.OnResumeEffect

// Restarts one of several composables that only take a click handler; clickSelector picks which one.
class ExitDalroRelClickListener(
    private val clickHandler: () -> Unit,
    private val changed: Int,
    private val clickSelector: Int
) : (Composer, Int) -> Unit {
    /**
     * Every branch passes the stored handler and the stored changed with bit 0 set. Flags come
     * from the stored value, not from the Int argument.
     */
    override fun invoke(composer: Composer, lifecycleOwner: Int) {
        // clickSelector must match the composable the handler was built for. A wrong value still
        // renders something, just not the intended row or button.
        when (clickSelector) {
            0 -> {
                LoggedOutContent(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            1 -> {
                ContentFilterHint(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            2 -> {
                TextActionRow(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            3 -> {
                ItemComposable(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            4 -> {
                renderCloseRow(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            5 -> {
                manageDevicesButton(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            6 -> {
                purchasedBooksButton(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            7 -> {
                myHomeUserStatsButton(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            8 -> {
                FooterText(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            9 -> {
                EmptyStateContent(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            10 -> {
                BackButtonRow(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            11 -> {
                OnResumeEffect(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            12 -> {
                ErrorView(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            13 -> {
                SeriesScaffold(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            14 -> {
                ContentButton(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            15 -> {
                EmptyState(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                // Reached for 16 and for any value not listed above, including negative ones.
                ActionButton(
                    clickHandler,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
