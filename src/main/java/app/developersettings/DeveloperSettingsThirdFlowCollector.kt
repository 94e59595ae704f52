/*
 * Collects promptEventsAlias until the flow ends or is cancelled. Each event goes to
 * DeveloperSettingsEffectHandler created with the activity and 4.
 */
package app.developersettings

import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsThirdFlowCollector(
    private val activity: DeveloperSettingsActivity,
) {
    suspend operator fun invoke() {
        activity.settingsViewModel.promptEventsAlias.collect(DeveloperSettingsEffectHandler(activity, 4))
    }
}
