/*
 * Launches one of two view model tasks in a scope supplied by the caller rather than in the view
 * model's own scope, so each task lives only as long as that scope.
 */
package app.debug

import app.developersettings.DeveloperSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLaunchAction(
	val scope: CoroutineScope,
	val viewModel: DeveloperSettingsViewModel,
	val type: Int
) : () -> Unit {
	
	override fun invoke() {
		when (type) {
			0 -> {
				scope.launch(block = DeleteSyncTokenAction(viewModel, null))
			}
			else -> {
				scope.launch(block = EmitTrueFlagAction(viewModel, null))
			}
		}
	}
}
