/*
 * Emits a single Unit on promptEvents and suspends until the flow accepts it.
 */
package app.developersettings

class TriggerRefreshTask(private val viewModel: DeveloperSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.promptEvents.emit(Unit)
    }
}
