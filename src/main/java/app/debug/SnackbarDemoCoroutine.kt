/*
 * Shows a long demo snackbar with an action when showDemo is true, then emits false on
 * sleepTimerEvents. Because showSnackbar suspends until the snackbar is dismissed or its action is
 * tapped, the emit waits for that.
 */
package app.debug

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.developersettings.DeveloperSettingsViewModel

suspend fun showSnackbarDemo(
	showDemo: State<Boolean>,
	snackbarHostState: SnackbarHostState,
	viewModel: DeveloperSettingsViewModel
) {
	if (!showDemo.value) return
	snackbarHostState.showSnackbar(
		message = "This is a super long text in a snackbar to see how it looks when the text fill multiple rows in conjunction with a button",
		actionLabel = "Action sdfghjkl\u00f6k okirf"
	)
	viewModel.sleepTimerEvents.emit(false)
}
