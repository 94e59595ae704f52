/*
 * Acts on the user's answer to alert dialogs, where each AlertDialogEvent carries the dialog's
 * DialogType and the button pressed. RemoveFromMyBooks and ClientVersionBlocked are acted on only
 * for the primary button. Every other type goes back to the subscription view model's handleEvent,
 * the same view model whose eventFlow MyHomeDialogActionsCollector feeds into this collector.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.alertdialog.AlertDialogEvent
import app.alertdialog.DialogAction
import app.ui.compose2.ComposeUiHelpers
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.common.ui.dialogs.DialogType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

// Handles the result of alert dialogs shown from the home screen
class MyHomeDialogCollector(private val fragment: MyHomeFragment) : FlowCollector<AlertDialogEvent> {
    override suspend fun emit(value: AlertDialogEvent) {
        val type = value.type
        Timber.d("MyHomeFragment collect type $type action: ${value.action}")

        val primary = DialogAction.PRIMARY_BUTTON

        when (type) {
            is DialogType.RemoveFromMyBooks -> {
                if (value.action == primary) {
                    val stateHolder = fragment.stateHolder
                    val bookAction = type.bookAction
                    val book = type.book
                    // Launched in the view model's scope instead of awaited, so emit returns at
                    // once and the book action keeps running even if this collection is cancelled.
                    stateHolder.viewModelScope.launch {
                        stateHolder.performBookAction(book, bookAction)
                    }
                }
            }
            is DialogType.ClientVersionBlocked -> {
                if (value.action == primary) {
                    // Without Play Services the primary button has no effect here; the flag was
                    // captured when the dialog was built.
                    if (type.hasPlayServices) {
                        ComposeUiHelpers.openPlayStore(fragment.requireActivity())
                    }
                }
            }
            else -> {
                val bookViewModel = fragment.subscriptionViewModel.value
                bookViewModel.handleEvent(value)
            }
        }
    }
}
