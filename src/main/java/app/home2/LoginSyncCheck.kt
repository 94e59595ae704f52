/*
 * When online, schedules a sync; otherwise emits one event on the view model's refreshEvents.
 */
package app.home2

internal suspend fun loginSyncCheck(viewModel: HomeViewModel) {
    if (viewModel.networkChangeDetector.onlineStateFlow.value) {
        viewModel.syncWorkScheduler.scheduleSync()
    } else {
        viewModel.refreshEvents.emit(Unit)
    }
}
