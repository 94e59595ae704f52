/*
 * Suspends while collecting the activity's inspiration view model event flow, passing each event
 * to a DialogActionCollector for the same activity, until the flow completes or the coroutine is
 * cancelled.
 */
package app.home

import app.alertdialog.JalvoLinAlertDialogViewModel
import com.jalvolin.android.home.HomeTabBarActivity
import kotlinx.coroutines.CoroutineScope

class HomeStateCollector2(
    private val activity: HomeTabBarActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel: JalvoLinAlertDialogViewModel = activity.inspirationViewModel
        val resultHandler = DialogActionCollector(activity)
        viewModel.eventFlow.collect(
            resultHandler
        )
    }
}
