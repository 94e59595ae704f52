/*
 * Same steps as the dismiss emitter, with SECONDARY_BUTTON: lastEvent is set first, so it holds
 * even without collectors.
 */
package app.alertdialog

import com.jalvolin.common.ui.dialogs.DialogType

class SecondaryButtonEventEmitter(
    private val viewModel: JalvoLinAlertDialogViewModel,
    private val dialogType: DialogType,
) {
    suspend fun emit() {
        val event = AlertDialogEvent(dialogType, DialogAction.SECONDARY_BUTTON)
        viewModel.lastEvent = event
        viewModel.eventChannel.emit(event)
    }
}
