/*
 * Reads the stored current consumption minutes and the current user's subscription minutes left.
 * It emits a ConsumptionMinutes event with their rounded difference and the stored value.
 */
package app.developersettings

import com.jalvolin.domainmodels.subscription
import kotlin.math.roundToInt

class UpdateConsumptionMinutesTask(private val viewModel: DeveloperSettingsViewModel) {
    suspend operator fun invoke() {
        val minutesLeft = viewModel.downloadConsumptionStorage.preferences.getFloat(
            "jalvolin.com.domain.consumption_current_minutes",
            0f,
        ) + 0f
        val currentUser = viewModel.userLocalDataSource.currentUser()
        // A missing user or subscription counts as 0 minutes left.
        val currentLeft = currentUser?.subscription?.minutesLeft ?: 0
        // Example: 120 subscription minutes minus a stored 30.4 gives 89.6, which rounds to 90. A
        // missing key reads as 0.
        val minutesBefore =
            currentLeft - viewModel.downloadConsumptionStorage.preferences.getFloat(
                "jalvolin.com.domain.consumption_current_minutes",
                0f,
            )
        viewModel.toastEvents.emit(ConsumptionMinutes(minutesBefore.roundToInt(), minutesLeft))
    }
}
