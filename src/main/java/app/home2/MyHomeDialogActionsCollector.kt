/*
 * Collects the subscription view model's eventFlow and hands each dialog event to a
 * MyHomeDialogCollector for the same fragment.
 */
package app.home2

import com.jalvolin.android.homefragment.MyHomeFragment

// Forwards the alert dialog events to MyHomeDialogCollector
class MyHomeDialogActionsCollector(private val fragment: MyHomeFragment) {
    suspend fun collectDialogActions() {
        val bookViewModel = fragment.subscriptionViewModel.value
        val flow = bookViewModel.eventFlow
        flow.collect(MyHomeDialogCollector(fragment))
    }
}
