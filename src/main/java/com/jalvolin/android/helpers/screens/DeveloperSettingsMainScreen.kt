/*
 * Renders the developer settings screen as a Material Scaffold: the top bar carries a title and
 * the close callback, and the bottom bar hosts an ActionSnackbar bound to the scaffold's snackbar
 * host state. In the body, the view model's showSnackbar flow is collected, and each change in its
 * value relaunches showDeveloperSnackbar with that state, the scaffold state and the view model.
 * The list rows come from DeveloperSettingsMainScreenContent, which receives the view model,
 * navigation controller, context and a composition-bound coroutine scope, and whose result is then
 * invoked on the LazyColumn's scope. The section composables hold no state of their own: each
 * takes callbacks, some also a Boolean State or StateFlow, and hands them straight to their rows.
 */
package com.jalvolin.android.helpers.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavHostController
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.android.helpers.DeveloperSettingsTopBar
import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.common.view.ActionSnackbar
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.components.SimpleListSection
import com.jalvolin.compose_ui.components.SwitchListItem
import com.jalvolin.compose_ui.theme.Red
import kotlinx.coroutines.flow.StateFlow

/**
 * The Scaffold content lambda below never reads its PaddingValues argument, and that is the lint
 * check this annotation silences; onCloseScreen is used only by the top bar, while navController
 * is passed on to the list content.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DeveloperSettingsMainScreen(
    viewModel: DeveloperSettingsViewModel,
    navController: NavHostController,
    onCloseScreen: () -> Unit,
) {
    // The LazyColumn builder lambda is not a composable context, so LocalContext and
    // rememberCoroutineScope cannot be called inside it; both are captured here and passed to the
    // content builder instead.
    val context = LocalContext.current
    // This scope is bound to this composition and is cancelled when the screen leaves it, so any
    // coroutine the list actions launch on it stops then too.
    val scope = rememberCoroutineScope()
    // Remembered across recompositions, so showDeveloperSnackbar and the bottom bar keep using one
    // SnackbarHostState instead of getting a fresh one each frame.
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        topBar = {
            DeveloperSettingsTopBar(
                title = stringResource(R.string.general_developer_settings),
                onClick = onCloseScreen,
            )
            Divider()
        },
        // The snackbar is hosted in the bottom bar, driven by its own scaffold state.
        bottomBar = {
            ActionSnackbar(
                snackbarHostState = scaffoldState.snackbarHostState,
                onActionClick = {},
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Because an initial value of false is given, the first frame reads false until
            // collection delivers the flow's own value.
            val isSnackbarVisible = viewModel.showSnackbar.collectAsState(false)
            // The effect is keyed on the Boolean, not on the State object, so going from false to
            // true or back cancels any running call and starts a new one, while a re-emitted equal
            // value causes no relaunch.
            LaunchedEffect(isSnackbarVisible.value) { showDeveloperSnackbar(isSnackbarVisible, scaffoldState, viewModel) }

            // The test tag is how UI tests locate this list.
            LazyColumn(
                modifier = Modifier
                    .testTag("dev-settings-list")
                    .fillMaxWidth(),
            ) {
                // The call returns something invocable with a LazyListScope; passing this adds its
                // items to this column, and it is rebuilt whenever the builder lambda re-runs.
                DeveloperSettingsMainScreenContent(viewModel, navController, context, scope)(this)
            }
        }
    }
}

/**
 * Each section below wraps its rows in a SimpleListSection titled from a string resource, with a
 * divider between rows, and forwards its callbacks unchanged.
 */
@Composable
internal fun ApplicationSection(onNavigate: (String) -> Unit) {
    // Each row sends a fixed route string to onNavigate, and these strings must match whatever
    // onNavigate resolves them against, so renaming one here without the other breaks that row.
    SimpleListSection(
        stringResource(R.string.developer_settings_application_title),
    ) {
        SimpleListItem(
            iconRes = R.drawable.ic_bb_information_20,
            text = stringResource(R.string.developer_settings_system_info),
            onClick = { onNavigate("developer-sys-info-screen") },
        )
        // Dividers sit only between rows, so four rows get three dividers and none trails the last
        // row.
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_feedback_20,
            text = stringResource(R.string.developer_settings_system_dialogs),
            onClick = { onNavigate("system-dialogs-screen") },
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_reader_settings_20,
            text = stringResource(R.string.developer_settings_remote_config),
            onClick = { onNavigate("view-edit-remote-config-screen") },
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_account_20,
            text = stringResource(R.string.developer_settings_tracking_events),
            onClick = { onNavigate("analytics-event-timeline") },
        )
    }
}

/**
 * The six rows map one-to-one, in parameter order, onto the six callbacks, and the last two labels
 * are literal strings rather than string resources.
 */
@Composable
internal fun ApplicationStateSection(
    onResetHintClick: () -> Unit,
    onResetReviewPromptClick: () -> Unit,
    onConsumeToCapClick: () -> Unit,
    onConsumeCloseToCapClick: () -> Unit,
    onResetBackgroundRestrictionCount: () -> Unit,
    onTestSnackbar: () -> Unit,
) {
    SimpleListSection(
        stringResource(R.string.developer_settings_application_state_title),
    ) {
        // The reset-hints tag lets UI tests find this row.
        SimpleListItem(
            modifier = Modifier.testTag("reset-hints"),
            iconRes = R.drawable.ic_eye_slash_20,
            text = stringResource(R.string.developer_settings_reset_hints),
            onClick = onResetHintClick,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_eye_slash_20,
            text = stringResource(R.string.developer_settings_reset_review_prompt),
            onClick = onResetReviewPromptClick,
        )
        Divider()
        // The two consume rows share an icon and differ only in label and callback, so
        // onConsumeToCapClick and onConsumeCloseToCapClick must not be swapped.
        SimpleListItem(
            iconRes = R.drawable.ic_track_next_18,
            text = stringResource(R.string.developer_settings_consume_many_hours),
            onClick = onConsumeToCapClick,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_track_next_18,
            text = stringResource(R.string.developer_settings_consume_close_to_cap),
            onClick = onConsumeCloseToCapClick,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_eye_slash_20,
            text = "Reset BG restriction counter",
            onClick = onResetBackgroundRestrictionCount,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_bb_information_20,
            text = "Test compose snackbar",
            onClick = onTestSnackbar,
        )
    }
}

/**
 * checked is a State owned by the caller and this section never writes it, so the switch changes
 * only when onCheckedChange leads the caller to update that State.
 */
@Composable
internal fun AudioPlayerSection(
    checked: State<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
) {
    SimpleListSection(
        stringResource(R.string.developer_settings_audio_player_title),
    ) {
        SwitchListItem(
            modifier = Modifier.testTag("sleep_timer_seconds_switch"),
            iconRes = R.drawable.ic_clock_20,
            text = stringResource(R.string.developer_settings_sleep_timer_toggle_seconds),
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

/**
 * The show rows use the eye icon and the destroy rows a trashcan, which keeps read-only rows
 * visually apart from destructive ones.
 */
@Composable
internal fun AuthenticationSection(
    onShowAuthToken: () -> Unit,
    onShowRefreshToken: () -> Unit,
    onDestroyAuthToken: () -> Unit,
    onDestroyRefreshToken: () -> Unit,
) {
    SimpleListSection(stringResource(R.string.developer_settings_authentication_title)) {
        SimpleListItem(
            iconRes = R.drawable.ic_eye_20,
            text = stringResource(R.string.developer_settings_show_auth_token),
            onClick = onShowAuthToken,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_eye_20,
            text = stringResource(R.string.developer_settings_show_refresh_token),
            onClick = onShowRefreshToken,
        )
        Divider()
        SimpleListItem(
            modifier = Modifier.testTag("destroy-auth-token"),
            iconRes = R.drawable.ic_trashcan_20,
            text = stringResource(R.string.developer_settings_destroy_auth_token),
            onClick = onDestroyAuthToken,
        )
        Divider()
        // This is the only Red-tinted row in the section, and UI tests look it up through the
        // destroy-both-tokens tag.
        SimpleListItem(
            modifier = Modifier.testTag("destroy-both-tokens"),
            iconRes = R.drawable.ic_trashcan_20,
            iconTintColor = Red,
            text = stringResource(R.string.developer_settings_destroy_refresh_token),
            onClick = onDestroyRefreshToken,
        )
    }
}

/**
 * Both rows are tinted Red, and onKillProcess is wired to the row labelled with the restart
 * string.
 */
@Composable
internal fun DangerSection(
    onKillProcess: () -> Unit,
    onForceCrash: () -> Unit,
) {
    SimpleListSection(stringResource(R.string.developer_settings_danger_title)) {
        SimpleListItem(
            iconRes = R.drawable.ic_warning_20,
            iconTintColor = Red,
            text = stringResource(R.string.developer_settings_restart),
            onClick = onKillProcess,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_warning_20,
            iconTintColor = Red,
            text = stringResource(R.string.developer_settings_force_crash),
            onClick = onForceCrash,
        )
    }
}

/**
 * Only the first row is a switch, driven by toastTrackerState; the other three are plain taps that
 * forward directly to their callbacks.
 */
@Composable
internal fun DeveloperFeaturesSection(
    toastTrackerState: State<Boolean>,
    onToastTrackerCheckedChange: (Boolean) -> Unit,
    onQuickBackendCalls: () -> Unit,
    onShowAndSendFirebasePushToken: () -> Unit,
    onDeleteFirebasePushToken: () -> Unit,
) {
    SimpleListSection(
        stringResource(R.string.developer_settings_developer_features_title),
    ) {
        SwitchListItem(
            iconRes = R.drawable.ic_bb_information_20,
            text = stringResource(R.string.developer_settings_analytics_overlay_toggle),
            checked = toastTrackerState,
            onCheckedChange = onToastTrackerCheckedChange,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_reader_settings_20,
            text = stringResource(R.string.developer_settings_trigger_backend_calls),
            onClick = onQuickBackendCalls,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_feedback_20,
            text = stringResource(R.string.developer_settings_show_push_token),
            onClick = onShowAndSendFirebasePushToken,
        )
        Divider()
        SimpleListItem(
            iconRes = R.drawable.ic_cross_20,
            text = stringResource(R.string.developer_settings_delete_push_token),
            onClick = onDeleteFirebasePushToken,
        )
    }
}

@Composable
internal fun HttpSection(onCacheCleared: () -> Unit) {
    // A single row, so no Divider is needed.
    SimpleListSection(stringResource(R.string.developer_settings_http_title)) {
        SimpleListItem(
            iconRes = R.drawable.ic_trashcan_20,
            text = stringResource(R.string.developer_settings_reset_cache),
            onClick = onCacheCleared,
        )
    }
}

/**
 * The push A/B test switch reads the store's StateFlow, so it shows false until the store first
 * emits.
 */
@Composable
internal fun InternalFeaturesSection(
    onTestMagicLink: () -> Unit,
    onResetPushAbTestClicked: () -> Unit,
    onPushAbTestMinutesToggled: (Boolean) -> Unit,
    pushSoftPromptDateMinutesStateFlow: StateFlow<Boolean>,
    onForceUpgradeClicked: () -> Unit,
) {
    // Unlike the other sections, no Divider separates these four rows.
    SimpleListSection(
        stringResource(R.string.developer_settings_internal_features),
    ) {
        SimpleListItem(
            iconRes = R.drawable.ic_reader_settings_20,
            text = stringResource(R.string.developer_settings_test_magic_link),
            onClick = onTestMagicLink,
        )
        SimpleListItem(
            iconRes = R.drawable.ic_warning_20,
            text = stringResource(R.string.developer_settings_reset_ab_test),
            onClick = onResetPushAbTestClicked,
        )
        // collectAsState on a StateFlow starts from the flow's current value and recomposes the
        // switch on each later emission, and the collection stops when this section leaves the
        // composition.
        SwitchListItem(
            modifier = Modifier.testTag("push_ab_test_minutes_switch"),
            iconRes = R.drawable.ic_clock_20,
            text = stringResource(R.string.developer_settings_push_ab_test_toggle_minutes),
            checked = pushSoftPromptDateMinutesStateFlow.collectAsState(),
            onCheckedChange = onPushAbTestMinutesToggled,
        )
        SimpleListItem(
            iconRes = R.drawable.ic_reader_settings_20,
            text = stringResource(R.string.developer_settings_force_upgrade),
            onClick = onForceUpgradeClicked,
        )
    }
}

/**
 * Both rows carry test tags so UI tests can trigger the offline limit and check download
 * consumption directly.
 */
@Composable
internal fun OfflineSection(
    onTriggerOffline: () -> Unit,
    onCheckDownloadConsumptionClick: () -> Unit,
) {
    SimpleListSection(stringResource(R.string.developer_settings_offline_title)) {
        SimpleListItem(
            modifier = Modifier.testTag("trigger-offline-limit"),
            iconRes = R.drawable.ic_bb_information_20,
            text = stringResource(R.string.developer_settings_trigger_offline_limit),
            onClick = onTriggerOffline,
        )
        Divider()
        SimpleListItem(
            modifier = Modifier.testTag("check-download-consumption"),
            iconRes = R.drawable.ic_bb_information_20,
            text = stringResource(R.string.developer_settings_check_download_consumption),
            onClick = onCheckDownloadConsumptionClick,
        )
    }
}
