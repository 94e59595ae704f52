/*
 * Clears the session manager's dalroRel local data source and does nothing else.
 */
package app.developersettings

internal suspend fun flowAwaiter(host: DeveloperSettingsViewModel) {
    host.sessionManager.dalroRelLocalDataSource.clear()
}
