/*
 * Three small wrappers that connect the developer-settings view model to shared settings widgets.
 * The app-version and OS-version sections pass an enabled flag, looked up by
 * FeatureFlagKey.Primary or Secondary, plus the current override value. Their clear and set
 * callbacks go straight back to the view model's clearOverride and setOverride. The local-message
 * toggle reads localServerOutageAlias and writes changes through setLocalServerOutage.
 */
package app.debug

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.developersettings.DeveloperSettingsViewModel
import developersettings.FeatureFlagKey
import settings.SettingsToggleItem
import versionoverride.AppVersionOverride
import versionoverride.OsVersionOverride

@Composable
fun ColumnScope.AppVersionOverrideSection(viewModel: DeveloperSettingsViewModel) {
	// The override kind chosen by the widget arrives as `it`, so one lambda serves every kind.
	AppVersionOverride(
		viewModel.isOverrideEnabled(FeatureFlagKey.Primary),
		viewModel.appVersionOverride,
		clearOverride = { viewModel.clearOverride(it) },
		overrideWith = { override, value -> viewModel.setOverride(override, value) },
	)
}

@Composable
fun ColumnScope.OsVersionOverrideSection(viewModel: DeveloperSettingsViewModel) {
	OsVersionOverride(
		viewModel.isOverrideEnabled(FeatureFlagKey.Secondary),
		viewModel.osVersionOverride,
		clearOverride = { viewModel.clearOverride(it) },
		overrideWith = { override, value -> viewModel.setOverride(override, value) },
	)
}

@Composable
fun LazyItemScope.LocalMessageToggle(viewModel: DeveloperSettingsViewModel) {
	SettingsToggleItem(
		text = "Enable local message",
		toggleValue = viewModel.localServerOutageAlias.value,
		onCheckedChange = { viewModel.setLocalServerOutage(it) },
	)
}
