/*
 * Asks the app config store to refresh and does nothing else.
 */
package app.developersettings

internal suspend fun pendingQueueWorker(host: DeveloperSettingsViewModel) {
    host.appConfigStore.refresh()
}
