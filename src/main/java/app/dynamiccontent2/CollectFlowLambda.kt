/*
 * Collects the alert dialog view model's event flow into a collector bound to the book state
 * holder.
 */
package app.dynamiccontent2

import app.alertdialog.JalvoLinAlertDialogViewModel
import app.navigation.BookStateHolder

class CollectFlowLambda(
    val alertDialogViewModel: kotlin.Lazy<JalvoLinAlertDialogViewModel>,
    val sessionHolder: BookStateHolder,
) : suspend (ah.D_2) -> Unit {
    override suspend operator fun invoke(scope: ah.D_2) {
        val lambda = ConsumableBookPromoEventCollector(sessionHolder, alertDialogViewModel)
        // The lazy view model is resolved here, when the lambda runs, not at construction.
        alertDialogViewModel.value.eventFlow.collect(lambda)
    }
}
