package app.alerts.inactivesubscription

import app.domain.FetchFailure
import app.domain.FetchSuccess
import com.jalvolin.domainmodels.state.LoadState

class LoadSubscriptionSuspend(private val viewModel: InactiveSubscriptionViewModel) {
    suspend fun load() {
        val vm = viewModel
        // postValue works from any thread. Success carries the token stored after the fetch, and
        // other results post nothing.
        when (val result = vm.userRepository.fetchAndStoreUser()) {
            is FetchFailure<*> -> vm.loadState.postValue(LoadState.Error(result.error))
            is FetchSuccess<*> -> vm.loadState.postValue(LoadState.Success(vm.sharedStorage.userToken))
        }
    }
}
