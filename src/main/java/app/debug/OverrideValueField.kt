/*
 * Two full-width text fields for entering version overrides. Each shows the given state, with null
 * shown as an empty string. Each edit goes to overrideWith tagged with a fixed SettingOverride
 * kind: IosVersion for showOsInfo and AppVersion for showAppVersionInfo.
 */
package app.debug

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.developersettings.SettingOverride

@Composable
fun AnimatedVisibilityScope.showOsInfo(appVersionState: State<String?>, overrideWith: (SettingOverride, String) -> Unit) {
    // The field's value comes only from appVersionState, so typed text appears only if
    // overrideWith causes that state to change.
    OutlinedTextField(
        value = appVersionState.value ?: "",
        onValueChange = { overrideWith(SettingOverride.IosVersion, it) },
        modifier = Modifier.fillMaxWidth(),
        enabled = true,
    )
}

@Composable
fun AnimatedVisibilityScope.showAppVersionInfo(appVersionState: State<String?>, overrideWith: (SettingOverride, String) -> Unit) {
    // This matches showOsInfo except that edits are tagged SettingOverride.AppVersion.
    OutlinedTextField(
        value = appVersionState.value ?: "",
        onValueChange = { overrideWith(SettingOverride.AppVersion, it) },
        modifier = Modifier
            .fillMaxWidth(),
        enabled = true,
    )
}
