/*
 * Handles toggle and selection callbacks of the developer settings screen, casting the single
 * argument by type to a Boolean, an IdentityProvider or a SettingOverride. The Boolean toggles
 * write a preference and then mirror the value into the matching view model state, so the screen
 * updates at once.
 */
package app.debug

import androidx.lifecycle.viewModelScope
import app.developersettings.AddIdentityProviderTask
import app.developersettings.DeveloperSettingsViewModel
import app.developersettings.FlagPersister
import app.developersettings.SettingOverride
import app.identity.IdentityProvider
import kotlinx.coroutines.launch

class DebugToggleHandlers(val viewModel: DeveloperSettingsViewModel, val type: Int) : (Any?) -> Unit {
	
	override fun invoke(o: Any?) {
		when (type) {
			0 -> {
				val enabled = o as Boolean
				// Turning auto-dismiss off hides every stored timeline event before the setting is
				// saved.
				if (!enabled) {
					val iterator = viewModel.timelineStorage.events.iterator()
					while (iterator.hasNext()) {
						iterator.next().visible = false
					}
				}
				val editor = viewModel.debugSettingsStorage.prefs.edit()
				editor.putBoolean(
					"jalvolin.com.app.debug_settings.enable_auto_dismiss_floating_tracking_events",
					enabled
				)
				editor.commit()
				viewModel.autoDismissFloatingEvents.value = enabled
			}
			1 -> {
				val enabled = o as Boolean
				val editor = viewModel.sleepTimeStorage.edit()
				editor.putBoolean("sleeptimer.timeunit.seconds", enabled)
				editor.apply()
				viewModel.sleepTimerSecondsUnit.value = enabled
			}
			2 -> {
				val enabled = o as Boolean
				// The flag is persisted inside a coroutine, but the state is set right away, so
				// the screen can show the new value before the write finishes.
				viewModel.viewModelScope.launch(block = FlagPersister(viewModel, enabled, null))
				viewModel.offlineDebugFlag.value = enabled
			}
			3 -> {
				val provider = o as IdentityProvider
				val id = provider.id
				// A provider without an id is passed on as an empty string.
				val value = id ?: ""
				viewModel.viewModelScope.launch(block = AddIdentityProviderTask(viewModel, value, null))
			}
			4 -> {
				val enabled = o as Boolean
				val editor = viewModel.debugSettingsStorage.prefs.edit()
				editor.putBoolean(
					"jalvolin.com.app.debug_settings.enable_external_sign_in_feature",
					enabled
				)
				editor.commit()
				viewModel.externalSignInEnabled.value = enabled
				// Setting both values records an explicit override; the fallback branch of
				// DebugResetActions clears it back to null.
				viewModel.externalSignInOverride.value = enabled
			}
			5 -> {
				val settingOverride = o as SettingOverride
				viewModel.resetOverride(settingOverride)
			}
			6 -> {
				val settingOverride = o as SettingOverride
				viewModel.resetOverride(settingOverride)
			}
			else -> {
				val enabled = o as Boolean
				val editor = viewModel.debugSettingsStorage.prefs.edit()
				editor.putBoolean("jalvolin.com.app.debug_settings.ENABLE_LOCAL_SERVER_OUTAGE", enabled)
				editor.commit()
				viewModel.localServerOutage.value = enabled
			}
		}
	}
}
