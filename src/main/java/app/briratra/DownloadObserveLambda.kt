package app.briratra

import app.alertdialog.DialogAction
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment
import kotlinx.coroutines.CoroutineScope

class DownloadObserveLambda(private val fragment: BriraTraFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userState = fragment.userViewModel
        // collect suspends until the flow completes or the coroutine is cancelled.
        userState.eventFlow.collect { event ->
            // Only the primary button on the cancel-ongoing-downloads dialog cancels everything;
            // events of other dialog types go back as ignored.
            if (event.type is DialogType.CancelOngoingDownloads) {
                if (event.action == DialogAction.PRIMARY_BUTTON) fragment.downloadActionViewModel.downloadManager.cancelOngoingDownloads()
            } else {
                userState.notifyEventIgnored(event)
            }
        }
    }
}
