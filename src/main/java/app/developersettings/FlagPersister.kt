/*
 * Passes the enabled flag straight to the audio player settings repository.
 */
package app.developersettings

internal suspend fun flagPersister(
    host: DeveloperSettingsViewModel,
    enabled: Boolean,
) {
    host.audioPlayerSettingsRepository.setEnabled(enabled)
}
