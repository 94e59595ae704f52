package app.alerts.inactivesubscription

import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionViewModel
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.state.LoadState

class LoadSubscriptionSuspend(private val viewModel: InactiveSubscriptionViewModel) {
    suspend fun load() {
        val vm = viewModel
        // postValue works from any thread. Success carries whether the synced user now has a valid
        // subscription.
        when (val result = vm.userRepository.syncUser()) {
            is FetchFailure<*> -> vm.viewState.postValue(LoadState.Error(result.throwable))
            is FetchSuccess<*> -> vm.viewState.postValue(LoadState.Success(vm.sharedStorage.hasValidSubscription()))
        }
    }
}
