/*
 * Emits the constant true through the host's reviewEvents and does nothing else.
 */
package app.developersettings

internal suspend fun trueEmitter(host: DeveloperSettingsViewModel) {
    host.reviewEvents.emit(true)
}
