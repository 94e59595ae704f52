/*
 * Emits the view model's resolved subscription state as a single value into the collecting flow.
 */
package app.valnerio

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.loadStateCoroutine(viewModel: SubscriptionViewModel) {
    emit(viewModel.resolveSubscriptionState())
}
