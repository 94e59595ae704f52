/*
 * Stores the arguments for UiComponents.ErrorRetry, so the call can run again with whatever
 * Composer invoke receives.
 */
package networkstatus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.dispatch3.UiComponents

internal class ErrorRetryLambda(
    private val modifier: Modifier,
    private val error: Throwable,
    private val networkStatusViewModel: NetworkStatusViewModel?,
    private val onRetryClicked: () -> Unit,
    private val fullScreen: Boolean,
    private val showIcon: Boolean,
    private val flag: Int,
    private val retryFlag: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // Ignores invoke's changed parameter. The stored flag, with bit 0 set, passes through
        // updateChangedFlags, and retryFlag is forwarded unchanged.
        UiComponents.ErrorRetry(
            modifier,
            error,
            networkStatusViewModel,
            onRetryClicked,
            fullScreen,
            showIcon,
            composer,
            updateChangedFlags(flag or 1),
            retryFlag
        )
    }
}
