package app.developersettings

import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsUiCollector(private val activity: DeveloperSettingsActivity) {
    // Shows a dialog for each offline minutes event; never returns.
    suspend fun collect() {
        // This flow keeps no replay, so events emitted before collection starts are lost.
        val events = activity.settingsViewModel.offlineMinutesEventsAlias
        val collector = DeveloperSettingsEffectHandler(activity, 0)
        events.collect(collector)
    }
}
