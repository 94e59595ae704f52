/*
 * Runs one of two snackbar actions, chosen by caseId at construction. Case 0 opens the power usage
 * settings. Any other value launches CompleteUpdateLambda on the home view model's
 * profileInteractor, which is used as the coroutine scope. Both branches then make the same
 * null-safe call chain on the host state.
 */
package app.home

import S.b1_2
import app.ui.compose2.ComposeUiHelpers
import app.update.CompleteUpdateLambda
import com.jalvolin.android.home.HomeTabBarActivity
import kotlinx.coroutines.launch

class SnackbarAction(
    private val activity: HomeTabBarActivity,
    private val snackbarHostState: b1_2,
    private val caseId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (caseId) {
            0 -> {
                ComposeUiHelpers.openPowerUsageSettings(activity)
                snackbarHostState.a()?.a()
            }
            else -> {
                val appUpdateChecker = activity.homeViewModel.profileInteractor
                appUpdateChecker.launch(block = CompleteUpdateLambda(appUpdateChecker))
                snackbarHostState.a()?.a()
            }
        }
    }
}
