package belvovel

import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import logging.Logger2

suspend fun fetchConsumption(viewModel: BelvoVelViewModel) {
    // postValue allows calling off the main thread, but quick successive posts may collapse, so
    // observers can miss Loading.
    viewModel.mutableLoadState.postValue(LoadState.Loading)

    when (val result = viewModel.consumptionRepository.fetchCurrentConsumption()) {
        is FetchSuccess -> {
            result.value.run {
                Logger2.logger.debug("myConsumption $this")
                viewModel.mutableLoadState.postValue(LoadState.Success(this))
            }
        }

        is FetchFailure -> {
            result.error.run {
                Logger2.logger.error(
                    this,
                    "Failed to fetch current consumption. Was user maybe offline: ${!viewModel.isOnline.value}"
                )
                viewModel.mutableLoadState.postValue(LoadState.Error(this))
            }
        }
    }
}
