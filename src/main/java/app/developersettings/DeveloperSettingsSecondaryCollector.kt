package app.developersettings

import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsSecondaryCollector(private val activity: DeveloperSettingsActivity) {
    // Opens an e-mail chooser for each device info event; never returns.
    suspend fun collect() {
        // Device info emitted before this collector subscribes is dropped, because the flow has no
        // replay.
        val events = activity.settingsViewModel.deviceInfoEventsAlias
        val collector = DeveloperSettingsEffectHandler(activity, 1)
        events.collect(collector)
    }
}
