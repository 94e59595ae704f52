/*
 * Handles a dialog button click: kind 0 fetches the magic link in the dialog's lifecycle scope,
 * and any other kind shows loading and re-syncs the user on the I/O dispatcher.
 */
package app.alerts.inactivesubscription

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.domainmodels.state.LoadState
import kotlinx.coroutines.launch

class InactiveSubscriptionRetryAction(private val dialog: InactiveSubscriptionDialog, private val kind: Int) :
    () -> kotlin.Unit {
    override fun invoke() {
        val fragment = dialog

        when (kind) {
            0 -> {
                fragment.lifecycleScope.launch { InactiveSubscriptionLoadCollector(fragment).collectSubscription() }
            }
            else -> {
                val vm = fragment.viewModel.value
                // Loading is set before the launch, so it is shown before the sync posts a result.
                vm.viewState.value = LoadState.Loading
                vm.viewModelScope.launch(vm.ioDispatcher) { LoadSubscriptionSuspend(vm).load() }
            }
        }
    }
}
