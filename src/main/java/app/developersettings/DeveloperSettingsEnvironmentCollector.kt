/*
 * Collects the overlay view model's shared events until the flow ends or the coroutine is
 * cancelled. Each event is handled by DeveloperSettingsEffectHandler built with the activity and
 * 5.
 */
package app.developersettings

import com.jalvolin.android.developersettings.DeveloperSettingsActivity

class DeveloperSettingsEnvironmentCollector(
    private val activity: DeveloperSettingsActivity,
) {
    suspend operator fun invoke() {
        val sharedEvents = activity.overlayViewModel.sharedEvents
        sharedEvents.collect(DeveloperSettingsEffectHandler(activity, 5))
    }
}
