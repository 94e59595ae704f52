/*
 * Lays out the developer settings list item as a fixed sequence of UiHelpers sections, each fed
 * with callback objects built here. The callbacks are small classes whose behaviour is selected by
 * an integer id, so the same class appears several times with different ids. For example,
 * DebugMenuAction with ids 1 and 2 in the bottom bar sends test progress and loads hours left. All
 * callbacks share the view model and context given at construction. The scroll state goes only to
 * the navigation actions, and the scope only to the launching actions.
 */
package app.debug

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.bookmarks2.NavigationClickAction
import app.developersettings.DeveloperSettingsViewModel
import app.dispatch3.InAppReviewSectionClickListener
import app.dispatch3.dpResource
import app.network.AppProvider
import app.screens.EmailSuccessNav
import app.spacer.SpacerComposable
import app.ui.compose.DebugRowSpacer
import app.ui.compose.DispatchingAction
import app.util.UiHelpers
import com.jalvolin.android.R
import kotlinx.coroutines.CoroutineScope
import s3.B_2

/**
 * Instances only hold references. Every run of Content builds new action objects, so any lasting
 * state lives in the view model, not in the actions.
 */
class DebugSettingsItemContent(
    private val viewModel: DeveloperSettingsViewModel,
    private val scrollState: B_2,
    private val context: Context,
    private val scope: CoroutineScope,
) {

    @Composable
    fun Content(
        item: LazyItemScope
    ) {
        UiHelpers.PrimaryActionBar(
            EmailSuccessNav(scrollState, 2),
            DebugResetActions(viewModel, 1)
        )

        // Both DebugMenuAction entries here show a toast and do nothing when the base URL is the
        // production one.
        UiHelpers.BottomBar(
            DebugResetActions(viewModel, 5),
            DebugMenuAction(viewModel, context, 1),
            DebugMenuAction(viewModel, context, 2),
            DebugResetActions(viewModel, 6),
            ScopeLaunchAction(scope, viewModel, 1)
        )

        UiHelpers.SignInWithGoogleButton(viewModel)

        UiHelpers.SettingsRow(
            InAppReviewSectionClickListener(24, viewModel, context),
            viewModel.googlePlayPromptToastAlias,
            viewModel.reviewPromptReduceThresholdsAlias
        )

        UiHelpers.ButtonRow(
            viewModel.sleepTimerSecondsUnitAlias,
            DebugToggleHandlers(viewModel, 1),
            viewModel.offlineDebugFlag,
            DebugToggleHandlers(viewModel, 2)
        )

        // Id 3 opens the auth token copy dialog and id 0 opens the refresh token copy dialog.
        UiHelpers.SecondaryActionBar(
            DebugMenuAction(viewModel, context, 3),
            DebugMenuAction(viewModel, context, 0),
            DebugResetActions(viewModel, 7),
            DebugResetActions(viewModel, 8)
        )

        // Id 4 clears the image cache in a view model coroutine.
        UiHelpers.ContentButton(
            DebugMenuAction(viewModel, context, 4))

        UiHelpers.RetryButton(
            DebugResetActions(viewModel, 9),
            DebugResetActions(viewModel, 10)
        )

        // DebugMenuAction id 5 lands in its fallback branch, which resets everything and restarts
        // the process. DebugNavigationAction id 0 expects an OnboardingType when invoked.
        UiHelpers.UnreleasedFeaturesSection(
            AppProvider(context, 19),
            DebugNavigationAction(context, 0),
            DebugMenuAction(viewModel, context, 5)
        )

        UiHelpers.ItemRow(
            DebugResetActions(viewModel, 0),
            NavigationClickAction(scrollState, 7),
            AppProvider(context, 17)
        )

        UiHelpers.ActionsBar(
            viewModel.floatingTrackerEnabled,
            DebugResetActions(viewModel, 2),
            DebugToggleHandlers(viewModel, 0),
            viewModel.autoDismissFloatingEventsAlias,
            DebugResetActions(viewModel, 3),
            DispatchingAction(scope, viewModel, context, 28),
            ScopeLaunchAction(scope, viewModel, 0),
            DebugResetActions(viewModel, 4),
        )

        UiHelpers.ActionButton(
            AppProvider(context, 18),
            DebugRowSpacer(15)
        )

        // Trailing spacer whose size comes from the button_height dimension resource.
        SpacerComposable(
            androidx.compose.foundation.layout.d_2.e(
                i0.i_2.b,
                dpResource(R.dimen.button_height)
            )
        )
    }
}
