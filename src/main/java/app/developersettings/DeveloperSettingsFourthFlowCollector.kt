/*
 * Collects reviewEventsAlias until the flow ends or is cancelled. Each event goes to
 * DeveloperSettingsEffectHandler created with the activity and 6.
 */
package app.developersettings

import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsFourthFlowCollector(
    private val activity: DeveloperSettingsActivity,
) {
    suspend operator fun invoke() {
        activity.settingsViewModel.reviewEventsAlias.collect(DeveloperSettingsEffectHandler(activity, 6))
    }
}
