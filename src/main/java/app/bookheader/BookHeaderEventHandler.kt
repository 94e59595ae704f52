/*
 * Turns each book action click result into UI work on the given fragment. That work is a dialog
 * for downloads, login, removal confirmation, push prompts or blocked versions, or an
 * accessibility announcement once an action was handled. As a FlowCollector it is passed to a
 * collect call, and emit runs in that collector's coroutine.
 */
package app.bookheader

import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.bookheader.BookBaseHeaderFragment
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.bookaction.announceA11yBookAction
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialog
import com.jalvolin.domain.bookaction.BookActionClickResult
import com.jalvolin.domain.bookaction.BookActionClickResult.DownloadPrompt
import com.jalvolin.domain.bookaction.BookActionClickResult.HandledBookAction
import com.jalvolin.domain.bookaction.BookActionClickResult.LoginPrompt
import com.jalvolin.domain.bookaction.BookActionClickResult.PushSoftPrompt
import com.jalvolin.domain.bookaction.BookActionClickResult.RemoveDownloadConfirmation
import com.jalvolin.domain.bookaction.BookActionClickResult.VersionBlocked
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.extensions.openPlayStorePage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class BookHeaderEventHandler(private val fragment: BookBaseHeaderFragment) :
  FlowCollector<BookActionClickResult> {

  override suspend fun emit(value: BookActionClickResult) {
    // requireActivity throws if the fragment is detached. Only HandledBookAction tolerates a
    // missing activity, and its announcement is skipped in that case.
    when (value) {
      is DownloadPrompt -> {
        with(value.book) {
          // The dialog is shown in the fragment's child fragment manager with the book id and both
          // edition ISBNs, so it is tied to the fragment's lifecycle.
          DownloadEditionsDialog.showDialog(
            fragment.childFragmentManager,
            id,
            audioBookIsbn,
            eBookIsbn,
            false,
          )
        }
      }

      LoginPrompt -> {
        LoginDialog.show(fragment.requireActivity())
      }

      is RemoveDownloadConfirmation -> {
        // onConfirm runs only if the user confirms. It is launched in the fragment's
        // lifecycleScope, so it is cancelled when the fragment is destroyed.
        AlertDialogs.showAlertDialog(
          fragment.requireActivity(),
          AlertDialogType.RemoveFromMyBooks,
          onPositive = { fragment.lifecycleScope.launch { value.onConfirm() } },
        )
      }

      is HandledBookAction -> {
        // A null activity is skipped quietly here, unlike the other branches.
        fragment.activity?.let {
          announceA11yBookAction(value, it)
        }
      }

      is PushSoftPrompt ->
        PushSoftPromptDialog.tryShow(fragment.requireContext(), fragment.childFragmentManager, value.trigger)

      VersionBlocked -> {
        // Without Play services, OK does nothing beyond closing the dialog.
        val hasPlayServices = fragment.headerViewModel.availabilityService.isGooglePlayServicesAvailable()
        // hasPlayServices is read once, when the dialog opens. The OK lambda uses that captured
        // value, but it fetches the activity again at click time.
        AlertDialogs.showAlertDialog(
          fragment.requireActivity(),
          AlertDialogType.ClientVersionBlocked(hasPlayServices),
          onPositive = { if (hasPlayServices) fragment.requireActivity().openPlayStorePage() },
        )
      }
    }
  }
}
