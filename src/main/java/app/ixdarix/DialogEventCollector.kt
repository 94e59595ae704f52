/*
 * Handles alert dialog results for the context menu fragment. Each AlertDialogEvent is logged and
 * then handled by its dialog type. A confirmed removal is submitted through the context menu view
 * model, and any other answer closes the menu. A confirmed version-block dialog opens the store
 * listing. Every other dialog type is passed back to the secondary view model as ignored.
 */
package app.ixdarix

import androidx.lifecycle.viewModelScope
import app.alertdialog.AlertDialogEvent
import app.alertdialog.DialogAction
import timber.log.Timber
import app.ui.compose2.ComposeUiHelpers
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.contextmenu.ContextMenuBottomSheetFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class DialogEventCollector(private val fragment: ContextMenuBottomSheetFragment) : FlowCollector<AlertDialogEvent> {

    override suspend fun emit(value: AlertDialogEvent) {
        val dialogType = value.dialogType
        Timber.d("ContextMenuBottomSheetFragment collect type $dialogType action: ${value.action}")

        when (dialogType) {
            is DialogType.RemoveFromMyBooks -> {
                if (value.action == DialogAction.PRIMARY_BUTTON) {
                    val viewModel = fragment.contextMenuViewModel
                    val bookAction = dialogType.bookAction
                    val book = dialogType.book
                    // The submission runs in a new coroutine in the view model's scope, so
                    // cancelling this collector does not cancel it.
                    viewModel.viewModelScope.launch {
                        viewModel.submitBookAction(book, bookAction)
                    }
                } else {
                    fragment.onCloseRequested()
                }
            }

            is DialogType.ClientVersionBlocked -> {
                // Without Play Services nothing happens, even when the primary button is pressed.
                if (value.action == DialogAction.PRIMARY_BUTTON && dialogType.hasPlayServices) {
                    val activity = fragment.requireActivity()
                    ComposeUiHelpers.openPlayStoreListing(activity)
                }
            }

            else -> fragment.secondaryViewModel.notifyEventIgnored(value)
        }
    }
}
