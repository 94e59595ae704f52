package app.alertdialog

import androidx.lifecycle.ViewModel
import app.logging.AppLogger
import app.profile.TaggedFlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class JalvoLinAlertDialogViewModel : ViewModel() {
    var lastEvent: AlertDialogEvent? = null

    /**
     * Has no replay and no buffer. Emit suspends until every subscriber has taken the event, and
     * with no subscribers the event is dropped.
     */
    val eventChannel = MutableSharedFlow<AlertDialogEvent>()

    val eventFlow = TaggedFlowCollector(8, eventChannel, this)

    /**
     * An ignored event still becomes lastEvent.
     */
    fun notifyEventIgnored(event: AlertDialogEvent) {
        AppLogger.log("JalvolinAlertDialogViewModel.notifyEventIgnored: $event")
        lastEvent = event
    }
}
