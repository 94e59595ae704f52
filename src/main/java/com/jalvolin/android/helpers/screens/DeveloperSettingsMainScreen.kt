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
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.android.helpers.DeveloperSettingsTopBar
import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.common.view.ActionSnackbar
import com.jalvolin.compose_ui.components.SimpleListSection
import kotlinx.coroutines.flow.StateFlow

/**
 * The Scaffold content lambda ignores its PaddingValues argument, so this suppression keeps the
 * lint check quiet; the content is not inset by the top or bottom bar.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun DeveloperSettingsMainScreen(
    viewModel: DeveloperSettingsViewModel,
    navController: NavHostController,
    onCloseScreen: () -> Unit,
) {
    val context = LocalContext.current
    // Coroutines started from this scope are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // One scaffold state must feed both the bottom bar's snackbar host and the effect below, or a
    // requested snackbar would have no host to show it.
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        topBar = {
            DeveloperSettingsTopBar(
                title = stringResource(R.string.general_developer_settings),
                onCloseScreen = onCloseScreen,
            )
            Divider()
        },
        // The snackbar is hosted in the bottom bar, driven by its own scaffold state.
        bottomBar = {
            ActionSnackbar(
                snackbarHostState = scaffoldState.snackbarHostState,
                snackbarAction = snackbarAction(context),
            )
        },
    ) {
        // The background fills the whole area, so the theme colour shows behind a list shorter
        // than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Reads false until the view model's flow first emits.
            val isSnackbarVisible = viewModel.showSnackbar.collectAsState(false)
            // Keyed on the value, so the effect restarts only when visibility changes, and each
            // change cancels the previous run.
            LaunchedEffect(isSnackbarVisible.value) { showSnackbarEffect(isSnackbarVisible, scaffoldState, viewModel) }

            // UI tests can locate the list by this tag; renaming it breaks any lookup by that tag.
            LazyColumn(
                modifier = Modifier
                    .testTag("dev-settings-list")
                    .fillMaxWidth(),
            ) {
                // Items are emitted into the LazyColumn scope, so rows are composed only as they
                // scroll into view.
                developerSettingsItems(viewModel, navController, context, scope)
            }
        }
    }
}

/**
 * Each section below wraps its items in a SimpleListSection titled from a string resource and
 * forwards its callbacks unchanged.
 */
@Composable
private fun ApplicationSection(onSelect: (Fragment) -> Unit) {
    SimpleListSection(
        stringResource(R.string.developer_settings_application_title),
    ) {
        applicationSectionItems(onSelect)
    }
}

@Composable
private fun ApplicationStateSection(
    onCrashClick: () -> Unit,
    onRestartClick: () -> Unit,
    onMockAcquisition: () -> Unit,
    onRaiseCts: () -> Unit,
    onLowerCts: () -> Unit,
    onDeleteUserModels: () -> Unit,
) {
    SimpleListSection(
        stringResource(R.string.developer_settings_application_state_title),
    ) {
        applicationStateSectionItems(
            onCrashClick = onCrashClick,
            onRestartClick = onRestartClick,
            onMockAcquisition = onMockAcquisition,
            onRaiseCts = onRaiseCts,
            onLowerCts = onLowerCts,
            onDeleteUserModels = onDeleteUserModels,
        )
    }
}

@Composable
private fun AudioPlayerSection(
    state: State<Boolean>,
    onSelect: (Fragment) -> Unit,
) {
    SimpleListSection(
        stringResource(R.string.developer_settings_audio_player_title),
    ) {
        audioPlayerSectionItems(state, onSelect)
    }
}

@Composable
private fun AuthenticationSection(
    onCreateNewUser: () -> Unit,
    onSwitchBackUser: () -> Unit,
    onLogoutAllUsers: () -> Unit,
    onForceLogoutAll: () -> Unit,
) {
    SimpleListSection(stringResource(R.string.developer_settings_authentication_title)) {
        authenticationSectionItems(
            onCreateNewUser = onCreateNewUser,
            onSwitchBackUser = onSwitchBackUser,
            onLogoutAllUsers = onLogoutAllUsers,
            onForceLogoutAll = onForceLogoutAll,
        )
    }
}

@Composable
private fun DangerSection(
    onReset: () -> Unit,
    onResetSession: () -> Unit,
) {
    SimpleListSection(stringResource(R.string.developer_settings_danger_title)) {
        dangerSectionItems(
            onReset = onReset,
            onResetSession = onResetSession,
        )
    }
}

@Composable
private fun DeveloperFeaturesSection(
    state: State<Boolean>,
    onSelect: (Fragment) -> Unit,
    onForceContentWarning: () -> Unit,
    onForceSplitBilling: () -> Unit,
    onForceMainScreen: () -> Unit,
) {
    SimpleListSection(
        stringResource(R.string.developer_settings_developer_features_title),
    ) {
        developerFeaturesSectionItems(
            state = state,
            onSelect = onSelect,
            onForceContentWarning = onForceContentWarning,
            onForceSplitBilling = onForceSplitBilling,
            onForceMainScreen = onForceMainScreen,
        )
    }
}

@Composable
private fun HttpSection(onSelect: () -> Unit) {
    SimpleListSection(stringResource(R.string.developer_settings_http_title)) {
        httpSectionItems(onSelect)
    }
}

/**
 * The forced VTS status is forwarded as a StateFlow, not as a collected State like the Boolean
 * state of the other sections.
 */
@Composable
private fun InternalFeaturesSection(
    onOpenChangeCmsEnvironment: () -> Unit,
    onOpenChangeUserState: () -> Unit,
    onSelect: (Fragment) -> Unit,
    forceVTSStatus: StateFlow<Boolean>,
    onChangeForceVTSStatus: () -> Unit,
) {
    SimpleListSection(
        stringResource(R.string.developer_settings_internal_features),
    ) {
        internalFeaturesSectionItems(
            onOpenChangeCmsEnvironment = onOpenChangeCmsEnvironment,
            onOpenChangeUserState = onOpenChangeUserState,
            onSelect = onSelect,
            forceVTSStatus = forceVTSStatus,
            onChangeForceVTSStatus = onChangeForceVTSStatus,
        )
    }
}

@Composable
private fun OfflineSection(
    onInitHeaders: () -> Unit,
    onClearHeaders: () -> Unit,
) {
    SimpleListSection(stringResource(R.string.developer_settings_offline_title)) {
        offlineSectionItems(
            onInitHeaders = onInitHeaders,
            onClearHeaders = onClearHeaders,
        )
    }
}
