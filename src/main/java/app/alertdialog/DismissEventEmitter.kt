/*
 * Stores a DISMISS_DIALOG event as lastEvent and then emits it; emit suspends until every current
 * collector receives it.
 */
package app.alertdialog

import com.jalvolin.common.ui.dialogs.DialogType

class DismissEventEmitter(
    private val viewModel: JalvoLinAlertDialogViewModel,
    private val dialogType: DialogType,
) {
    suspend fun emit() {
        val event = AlertDialogEvent(dialogType, DialogAction.DISMISS_DIALOG)
        viewModel.lastEvent = event
        viewModel.eventChannel.emit(event)
    }
}
