/*
 * Collects the dialog's view model state and passes each status to the dialog. With collectLatest,
 * a handler that is still running is cancelled when a newer status arrives.
 */
package review2

import com.jalvolin.android.rating.report.ReviewReportReasonDialog
import kotlinx.coroutines.flow.collectLatest

internal class ReasonDialogCollector(private val dialog: ReviewReportReasonDialog) {
    suspend fun collect() {
        dialog.viewModel.value.state.asFlow().collectLatest {
            dialog.onReportStatusChanged(it)
        }
    }
}
