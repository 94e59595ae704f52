package app.alerts.inactivesubscription

import app.domain.FetchFailure
import app.domain.FetchSuccess
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class InactiveSubscriptionLoadCollector(private val dialog: InactiveSubscriptionDialog) {
    /**
     * The flow emits one response. Success and failure go to the dialog, and any other value is
     * ignored.
     */
    suspend fun collectSubscription() {
        val vm = dialog.viewModel.value

        flow<Any?> {
            FetchSubscriptionSuspend(vm).fetch(this)
        }.collect {
            when (it) {
                is FetchSuccess<*> -> dialog.onSuccess(it.data)
                is FetchFailure<*> -> dialog.onFailure(it.error.getLocalizedMsgOrMessage(dialog.requireContext()))
            }
        }
    }
}
