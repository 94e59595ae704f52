/*
 * Runs the subscription fetch as a flow and hands its result to the dialog: the magic link on
 * success, or a translated error message on failure.
 */
package app.alerts.inactivesubscription

import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.api.magiclink.ApiLoginMagicLinkRequest
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.extensions.toTranslatedErrorMessage
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class InactiveSubscriptionLoadCollector(private val dialog: InactiveSubscriptionDialog) {
    suspend fun collectSubscription() {
        val vm = dialog.viewModel.value

        flow<Any?> {
            FetchSubscriptionSuspend(vm).fetch(this)
        }.flowOn(vm.ioDispatcher).collect {
            when (it) {
                is FetchSuccess<*> -> dialog.onSuccess((it.value as ApiLoginMagicLinkRequest).magiclink)
                is FetchFailure<*> -> dialog.onFailure(toTranslatedErrorMessage(dialog.requireContext(), it.throwable))
            }
        }
    }
}
