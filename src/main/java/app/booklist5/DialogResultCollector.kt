/*
 * Routes dialog results from the My Books list fragment. A remove-books dialog confirmed with the
 * primary button removes that dialog's books through the fragment's books view model, clearing
 * selection and tracking with the fragment's tracker. A remove dialog with any other action does
 * nothing. Every other dialog type is handed to the sort view model.
 */
package app.booklist5

import app.alertdialog.AlertDialogEvent
import app.alertdialog.DialogAction
import com.jalvolin.android.mybooks.list.MyBooksListFragment
import com.jalvolin.common.ui.dialogs.DialogType
import kotlinx.coroutines.flow.FlowCollector

class DialogResultCollector(private val fragment: MyBooksListFragment
) : FlowCollector<AlertDialogEvent> {
  override suspend fun emit(event: AlertDialogEvent) {
    timber.log.Timber.d("MyBooksListFragment collect type ${event.dialogType} action: ${event.action}")
    val dialogType = event.dialogType
    val action = event.action
    if (dialogType is DialogType.RemoveBooksFromMyBooks) {
      if (action ==
        DialogAction.PRIMARY_BUTTON) {
        val removeBooks = dialogType.books
        val analyticSource = fragment.tracker
        fragment.booksViewModel.value.
        removeBooks(selected = removeBooks, clearSelectionAfter = true, analyticSource)
      }
    } else {
      fragment.sortViewModel.value.notifyEventIgnored(event)
    }
  }
}
