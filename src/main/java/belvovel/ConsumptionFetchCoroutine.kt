/*
 * Fetches consumption once and publishes progress to the view model's load state: Loading, then
 * Success with the item or Error with the throwable.
 */
package belvovel

import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import timber.log.Timber

suspend fun fetchConsumption(viewModel: BelvoVelViewModel) {
    // Posted values are delivered on the main thread, so a quick result may replace Loading before
    // observers see it.
    viewModel.mutableLoadState.postValue(LoadState.Loading)

    when (val result = viewModel.consumptionRepository.fetchBelvoVel()) {
        is FetchSuccess -> {
            result.value.run {
                Timber.d("myConsumption $this")
                viewModel.mutableLoadState.postValue(LoadState.Success(this))
            }
        }

        is FetchFailure -> {
            result.throwable.run {
                Timber.e(
                    this,
                    "Failed to fetch current consumption. Was user maybe offline: ${!viewModel.isOnline.value}"
                )
                viewModel.mutableLoadState.postValue(LoadState.Error(this))
            }
        }
    }
}
