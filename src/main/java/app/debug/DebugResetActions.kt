/*
 * Runs the developer settings reset and debug actions picked by type against a
 * DeveloperSettingsViewModel. Most types launch a task in the view model's scope, so the work
 * stops when the view model is cleared. The rest edit token, onboarding or preference storage
 * directly and report through showToast.
 */
package app.debug

import androidx.lifecycle.viewModelScope
import app.developersettings.DeveloperSettingsViewModel
import app.developersettings.MagicLinkLogin
import app.developersettings.MarkInboxUnreadAction
import app.developersettings.PendingQueueWorker
import app.developersettings.TriggerRefreshTask
import app.developersettings.TrueEmitter
import app.developersettings.UpdateConsumptionMinutesTask
import app.developersettings.UserInfoRefreshLoop
import timber.log.Timber
import app.market.MarketStore
import kotlinx.coroutines.launch

class DebugResetActions(val viewModel: DeveloperSettingsViewModel, val type: Int) : () -> Unit {
	
	override fun invoke() {
		when (type) {
			0 -> {
				val market = (viewModel.marketStorage as MarketStore).getMarket()
				val account = market?.webLinks?.account
				Timber.d("Create magic link for current user to $account")
				// The log line runs first and may print null; the magic-link login starts only
				// when the account link is non-empty.
				if (account != null && account.isNotEmpty()) {
					viewModel.viewModelScope.launch(block = MagicLinkLogin(viewModel, account, null))
				}
			}
			1 -> {
				viewModel.viewModelScope.launch(block = TrueEmitter(viewModel, null))
			}
			2 -> {
				viewModel.viewModelScope.launch(block = TriggerRefreshTask(viewModel, null))
			}
			3 -> {
				viewModel.viewModelScope.launch(block = UserInfoRefreshLoop(viewModel, null))
			}
			4 -> {
				viewModel.viewModelScope.launch(block = MarkInboxUnreadAction(viewModel, null))
			}
			5 -> {
				viewModel.onboardingStorage.clear()
				viewModel.showToast("Hint counters has been reset!")
			}
			6 -> {
				viewModel.viewModelScope.launch(block = PendingQueueWorker(viewModel, null))
			}
			7 -> {
				val authLocalDataSource = viewModel.authLocalDataSource
				val refreshToken = authLocalDataSource.refreshToken
				// Only the user token is replaced with the invalid marker; the refresh token is
				// kept, or stored as an empty string when none exists.
				authLocalDataSource.saveTokens("invalid-auth-token-for-testing-android", refreshToken ?: "")
				viewModel.showToast("Auth token cleared")
			}
			8 -> {
				val authLocalDataSource = viewModel.authLocalDataSource
				val userToken = authLocalDataSource.userToken
				// Here the user token is kept, falling back to the invalid marker when it is
				// missing, and only the refresh token is replaced.
				authLocalDataSource.saveTokens(
					userToken ?: "invalid-auth-token-for-testing-android",
					"invalid-refresh-token-for-testing-android"
				)
				viewModel.showToast("Refresh token cleared")
			}
			9 -> {
				// The stored last-online value is changed only while offline; when online, just a
				// toast is shown and nothing is written.
				if (viewModel.networkChangeDetector.isOnline.value) {
					viewModel.showToast("Turn off internet connection first!")
				} else {
					val editor = viewModel.sharedStorage.sharedPrefs.edit()
					editor.putLong("bonnierforlagen.se.anfango.last_online_date", 1000000L)
					editor.apply()
				}
			}
			10 -> {
				viewModel.viewModelScope.launch(block = UpdateConsumptionMinutesTask(viewModel, null))
			}
			else -> {
				// Removing the key, unlike the toggle that writes it, drops the override: the
				// enabled state is re-read from loginSettings and externalSignInOverride goes back
				// to null. Because commit writes synchronously, the removal is on disk before that
				// re-read.
				val editor = viewModel.debugSettingsStorage.prefs.edit()
				editor.remove("jalvolin.com.app.debug_settings.enable_external_sign_in_feature")
				editor.commit()
				val allowed = viewModel.loginSettings.isExternalLoginSignupAllowed()
				viewModel.externalSignInEnabled.value = allowed
				viewModel.externalSignInOverride.value = null
			}
		}
	}
}
