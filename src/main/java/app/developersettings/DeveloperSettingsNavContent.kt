/*
 * Supplies the composable content for one navigation destination of the developer settings
 * screens. An integer variant, chosen at construction, decides which screen is rendered. Each
 * screen gets view model state from the activity along with the shared nav controller, so it can
 * navigate on its own. The two-argument constructor fixes the variant to 3, the dialog test
 * screen, whose clicks are routed back to the activity.
 */
package app.developersettings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.home.UiActionFunction
import app.ui.compose2.ComposeUiHelpers
import app.ui.util2.UiUtils
import app.ui.util.AppUtils
import app.debug.FeatureTogglesScreenKt
import app.util.PlaybackSpeedUtils
import app.ui.util.UiHelpers
import app.util.AppUtils2
import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsNavContent {
    private val activity: DeveloperSettingsActivity
    private val navController: NavHostController
    private val variant: Int

    constructor(activity: DeveloperSettingsActivity, navController: NavHostController, variant: Int) {
        this.variant = variant
        this.activity = activity
        this.navController = navController
    }

    /**
     * Used where only the dialog test destination is needed.
     */
    constructor(navController: NavHostController, activity: DeveloperSettingsActivity) {
        variant = 3
        this.navController = navController
        this.activity = activity
    }

    // Content of one navigation destination; the variant selects the screen.
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // Values outside 0–5 fall to the else branch and render AppNavigation. Neither scope nor
        // entry is read by any branch.
        when (variant) {
            0 -> {
                UiHelpers.ScreenContent(
                    activity.settingsViewModel,
                    navController,
                    UiActionFunction(activity, 29)
                )
            }

            1 -> {
                FeatureTogglesScreenKt.FeatureTogglesScreen(
                    activity.settingsViewModel,
                    navController
                )
            }

            2 -> {
                // The overlay view model is read through its value each time this branch composes.
                PlaybackSpeedUtils.EditRemoteConfigScreen(
                    activity.overlayViewModel.value,
                    navController
                )
            }

            3 -> {
                UiUtils.DialogTestScreen(
                    navController,
                    activity::onDialogClicked
                )
            }

            4 -> {
                ComposeUiHelpers.observeNavigationEvents(
                    navController,
                    activity.settingsViewModel.trackingHistoryState
                )
            }

            5 -> {
                AppUtils.showForceUpgradeScreen(
                    activity.settingsViewModel,
                    navController
                )
            }

            else -> {
                AppUtils2.AppNavigation(
                    activity.settingsViewModel,
                    navController
                )
            }
        }
    }
}
