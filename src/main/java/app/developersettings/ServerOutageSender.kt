/*
 * Stores the selected server outage status in the settings data store and does nothing else.
 */
package app.developersettings

import com.jalvolin.domainmodels.ServerOutageStatus

internal suspend fun serverOutageSender(
    host: DeveloperSettingsViewModel,
    selected: ServerOutageStatus,
) {
    host.settingsDataStore.setServerOutageStatus(selected)
}
