/*
 * Handles a button press for a dialog type. It launches, in the dialog view model's scope, the
 * emitter matching the button index: 0 is primary, 1 is secondary and any other index dismisses.
 * It then dismisses the dialog.
 */
package app.alertdialog

import androidx.lifecycle.viewModelScope
import com.jalvolin.common.ui.dialogs.JalvoLinAlertDialog
import com.jalvolin.common.ui.dialogs.DialogType
import kotlinx.coroutines.launch

class DialogButtonClickListener(
    private val dialog: JalvoLinAlertDialog,
    private val buttonIndex: Int,
) : Function1<DialogType, Unit> {
    override fun invoke(type: DialogType) {
        dialog.viewModel.let { vm ->
            when (buttonIndex) {
                BUTTON_PRIMARY -> vm.viewModelScope.launch { PrimaryButtonEventEmitter(vm, type).emit() }
                BUTTON_SECONDARY -> vm.viewModelScope.launch { SecondaryButtonEventEmitter(vm, type).emit() }
                else -> vm.viewModelScope.launch { DismissEventEmitter(vm, type).emit() }
            }
        }
        // launch returns at once, so the dialog is dismissed without waiting for the event to be
        // emitted.
        dialog.dismiss()
    }

    private companion object {
        private const val BUTTON_PRIMARY = 0
        private const val BUTTON_SECONDARY = 1
    }
}
