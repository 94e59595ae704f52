/*
 * Draws the push-notification settings as one scrolling column. PushSettingsContent collects the
 * view model's load state and settings, then picks one of three bodies. Once settings are present,
 * PushSettingsSwitches draws the section titles and one PushSwitch per setting. Each switch sends
 * its new value straight to viewModel.updateSettings and holds no state of its own, so its
 * position always comes from the settings flow. The retry button reuses onRefresh, the same
 * callback the launch effect calls.
 */
package app.settings.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SwitchListItem
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domainmodels.PushNotificationSettings
import com.jalvolin.domainmodels.state.LoadState

/**
 * The push-notification settings screen: one switch per setting once they have loaded, a retry
 * button when loading failed. [onRefresh] loads the settings; it runs once when the screen shows.
 */
@Composable
internal fun PushSettingsContent(viewModel: PushNotificationSettingsViewModel, onRefresh: () -> Unit) {
    // Keyed on Unit, the effect starts once when this composable enters composition and is not
    // restarted by recomposition, so a different onRefresh passed later is never called from here.
    LaunchedEffect(Unit) { onRefresh() }
    // collectAsState starts from each StateFlow's current value, so the first frame already shows
    // anything loaded before the screen opened.
    val loadState by viewModel.loadState.collectAsState()
    val settings by viewModel.settings.collectAsState()

    AndroidTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = stringResource(R.string.notifications_title),
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(16.dp),
            )
            // Copied to a local because a delegated property cannot be smart cast; the local lets
            // current pass as non-null into PushSettingsSwitches.
            val current = settings
            // Branch order matters. Loaded settings win even when loadState is an Error, so a
            // failed refresh after a success keeps the switches on screen. The error text and
            // retry button show only while settings is still null. Every other case, including a
            // load in progress, shows the spinner.
            when {
                current != null -> PushSettingsSwitches(current, viewModel)
                loadState is LoadState.Error -> {
                    Text(stringResource(R.string.push_settings_load_failed), Modifier.padding(16.dp))
                    // Retry calls onRefresh again, and this branch stays until settings arrive or
                    // loadState leaves Error.
                    Button(onClick = onRefresh, modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(stringResource(R.string.general_retry))
                    }
                }
                else -> CircularProgressIndicator(Modifier.padding(16.dp))
            }
        }
    }
}

/**
 * Emits into the caller's Column, so titles and switches stack inside its scroll. Each lambda
 * names only the one setting its switch controls when it calls updateSettings.
 */
@Composable
private fun PushSettingsSwitches(settings: PushNotificationSettings, viewModel: PushNotificationSettingsViewModel) {
    // The first two sections always show, whatever the feature toggle says.
    SectionTitle(R.string.push_title_tracked_releases)
    PushSwitch(R.string.push_settings_upcoming_audiobooks, settings.upcomingAudioBookPush) {
        viewModel.updateSettings(upcomingAudioBookPush = it)
    }
    PushSwitch(R.string.push_settings_upcoming_ebooks, settings.upcomingEbookPush) {
        viewModel.updateSettings(upcomingEbookPush = it)
    }
    SectionTitle(R.string.push_title_series_and_contributors)
    PushSwitch(R.string.push_settings_series_audiobooks, settings.seriesAudioBookPush) {
        viewModel.updateSettings(seriesAudioBookPush = it)
    }
    PushSwitch(R.string.push_settings_series_ebooks, settings.seriesEbookPush) {
        viewModel.updateSettings(seriesEbookPush = it)
    }
    PushSwitch(R.string.push_settings_contributors_audiobooks, settings.contributorsAudioBookPush) {
        viewModel.updateSettings(contributorsAudioBookPush = it)
    }
    PushSwitch(R.string.push_settings_contributors_ebooks, settings.contributorsEbookPush) {
        viewModel.updateSettings(contributorsEbookPush = it)
    }
    // The general switches show only where the feature toggle allows them.
    if (viewModel.isPushBbUpdateAllowed) {
        // The title sits inside the same if block as its three switches, so this section never
        // shows without its switches.
        SectionTitle(R.string.push_title_section_general)
        PushSwitch(R.string.push_settings_info, settings.jalvolinInfoPush) {
            viewModel.updateSettings(jalvolinInfoPush = it)
        }
        PushSwitch(R.string.push_settings_recommendations, settings.recommendationsPush) {
            viewModel.updateSettings(recommendationsPush = it)
        }
        PushSwitch(R.string.push_settings_marketing, settings.marketingPush) {
            viewModel.updateSettings(marketingPush = it)
        }
    }
}

/**
 * Uses subtitle2, against h6 for the screen title, and a bottom padding of 8 dp against 16 dp on
 * the other sides, so each title sits closer to the switches below it.
 */
@Composable
private fun SectionTitle(@StringRes title: Int) {
    Text(
        text = stringResource(title),
        style = MaterialTheme.typography.subtitle2,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
    )
}

/**
 * SwitchListItem takes a State, and rememberUpdatedState gives it one whose value is reset to
 * checked on each recomposition, so the switch follows the latest settings value.
 */
@Composable
private fun PushSwitch(@StringRes label: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    SwitchListItem(
        text = stringResource(label),
        checked = rememberUpdatedState(checked),
        onCheckedChange = onCheckedChange,
    )
}
