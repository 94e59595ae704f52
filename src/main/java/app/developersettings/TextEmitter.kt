/*
 * Emits the given message unchanged through the host's networkEvents.
 */
package app.developersettings

internal suspend fun textEmitter(
    host: DeveloperSettingsViewModel,
    message: String,
) {
    host.networkEvents.emit(message)
}
