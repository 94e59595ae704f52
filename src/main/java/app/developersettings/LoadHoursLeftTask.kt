/*
 * Fetches consumption from listening stats storage. On success it starts test downloads sized from
 * the minutes left, and on failure it only shows a toast.
 */
package app.developersettings

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.getMinutesLeft

class LoadHoursLeftTask(private val viewModel: DeveloperSettingsViewModel) {
    suspend operator fun invoke() {
        val consumption = viewModel.listeningStatsStorage.fetchBelvoVel()
        when (consumption) {
            is FetchSuccess -> viewModel.startTestDownloads((consumption.value.getMinutesLeft() - 2) * 60) // minutes left minus two, in seconds
            is FetchFailure -> viewModel.showToast("Failed to get hours left from backend")
        }
    }
}
