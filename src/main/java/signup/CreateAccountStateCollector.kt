/*
 * Suspends while collecting the sheet's policy event flow, passing every event to an
 * ExitDalroRelClickListener bound to the same sheet.
 */
package signup

import com.jalvolin.android.signup.CreateAccountBottomSheet
import kotlinx.coroutines.CoroutineScope

class CreateAccountStateCollector(private val target: CreateAccountBottomSheet) {
    suspend operator fun invoke(it: CoroutineScope) {
        val flow = target.policyViewModel.eventFlow
        flow.collect(ExitDalroRelClickListener(target))
    }
}
