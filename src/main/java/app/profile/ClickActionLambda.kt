/*
 * Keeps a click callback, a flag word and a fixed selector, and each time it is invoked as a
 * (Composer, Int) function it calls one of seventeen composables that take only that callback. The
 * selector never changes after construction, so an instance always redraws the same composable.
 * The composer from each call is passed straight through together with the stored flags.
 */
package app.profile

import androidx.compose.runtime.Composer
import app.audioplayer.ActionButton
import app.miretor.ContentFilterHint
import app.ui.support.renderCloseRow
import app.common.BackButtonRow
import app.devices.manageDevicesButton
import app.bookheader2.EmptyStateContent
import app.errors.TextActionRow
import app.footer.FooterText
import app.home.myHomeUserStatsButton
import app.home.purchasedBooksButton
import app.items.ItemComposable
import app.reviewlist.EmptyState
import app.series.SeriesScaffold
import com.jalvolin.common.view.ErrorView
import app.util.ContentButton
import app.util.OnResumeEffect

// Restarts one of several composables that only take a click handler; clickSelector picks which one.
class ExitDalroRelClickListener(
    private val clickHandler: () -> Unit,
    private val changed: Int,
    private val clickSelector: Int
) : (Composer, Int) -> Unit {
    /**
     * The Int argument is not read. Every branch instead passes the flags captured at construction
     * with the lowest bit set by changed or 1, so repeated invocations send the same value: 4
     * becomes 5, and 5 stays 5.
     */
    override fun invoke(composer: Composer, lifecycleOwner: Int) {
        // The branch order is the mapping. Selector 3, for instance, always draws ItemComposable,
        // so renumbering a branch changes what existing instances draw.
        when (clickSelector) {
            0 -> {
                LoggedOutContent(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            1 -> {
                ContentFilterHint(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            2 -> {
                TextActionRow(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            3 -> {
                ItemComposable(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            4 -> {
                renderCloseRow(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            5 -> {
                manageDevicesButton(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            6 -> {
                purchasedBooksButton(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            7 -> {
                myHomeUserStatsButton(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            8 -> {
                FooterText(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            9 -> {
                EmptyStateContent(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            10 -> {
                BackButtonRow(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            11 -> {
                // This branch hands the callback to an effect rather than to a visible row, yet
                // passes it with the same composer and flags as the others.
                OnResumeEffect(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            12 -> {
                ErrorView(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            13 -> {
                SeriesScaffold(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            14 -> {
                ContentButton(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            15 -> {
                EmptyState(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
            else -> {
                // Reached for every selector below 0 or above 15, so an unexpected selector draws
                // this button instead of failing.
                ActionButton(
                    clickHandler,
                    composer,
                    changed or 1
                )
            }
        }
    }
}
