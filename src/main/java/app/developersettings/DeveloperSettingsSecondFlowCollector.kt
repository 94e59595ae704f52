/*
 * Collects downloadEventsAlias until the flow ends or is cancelled. Each event goes to
 * DeveloperSettingsEffectHandler created with the activity and 3.
 */
package app.developersettings

import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsSecondFlowCollector(
    private val activity: DeveloperSettingsActivity,
) {
    suspend operator fun invoke() {
        activity.settingsViewModel.downloadEventsAlias.collect(DeveloperSettingsEffectHandler(activity, 3))
    }
}
