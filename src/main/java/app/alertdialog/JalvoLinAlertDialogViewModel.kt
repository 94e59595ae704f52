/*
 * Holds a shared flow of dialog events and the latest one. lastEvent is set before emit, again
 * when eventFlow is collected, and by notifyEventIgnored, so it survives even when no collector
 * was listening.
 */
package app.alertdialog

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class JalvoLinAlertDialogViewModel : ViewModel() {
    var lastEvent: AlertDialogEvent? = null

    val eventChannel = MutableSharedFlow<AlertDialogEvent>()

    val eventFlow: Flow<AlertDialogEvent> = eventChannel.onEach { lastEvent = it }

    fun notifyEventIgnored(event: AlertDialogEvent) {
        Timber.d("JalvolinAlertDialogViewModel.notifyEventIgnored: $event")
        lastEvent = event
    }
}
