/*
 * Collects networkEventsAlias until the flow ends or is cancelled. Each event goes to
 * DeveloperSettingsEffectHandler created with the activity and 2.
 */
package app.developersettings

import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsFirstFlowCollector(
    private val activity: DeveloperSettingsActivity,
) {
    suspend operator fun invoke() {
        activity.settingsViewModel.networkEventsAlias.collect(DeveloperSettingsEffectHandler(activity, 2))
    }
}
