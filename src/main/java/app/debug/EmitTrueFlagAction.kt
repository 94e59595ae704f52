/*
 * Emits true into the view model's sleepTimerEvents, suspending until emit returns.
 */
package app.debug

import app.developersettings.DeveloperSettingsViewModel

suspend fun EmitTrueFlagAction(viewModel: DeveloperSettingsViewModel) = viewModel.sleepTimerEvents.emit(true)
