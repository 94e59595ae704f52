package app.bookheader

import download.DownloadEvent
import download.DownloadPrompt
import download.HandledBookAction
import app.ixdarix.LoginRequired
import download.RemoveDownloadConfirmation
import app.ixdarix.VersionBlocked
import app.alertdialog.AlertDialogLauncher
import com.jalvolin.storage.downloads.db.FileTypeConverter
import app.screens.LoginSheetLauncher
import app.ui.support2.UiHelpers
import com.jalvolin.android.bookheader.BookBaseHeaderFragment
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import kotlinx.coroutines.flow.FlowCollector

internal class BookHeaderEventHandler(private val fragment: BookBaseHeaderFragment) :
  FlowCollector<DownloadEvent> {

  override suspend fun emit(value: DownloadEvent) {
    // requireActivity throws if the fragment is detached. Only HandledBookAction tolerates a
    // missing activity, and its snackbar is skipped in that case.
    when (value) {
      is DownloadPrompt -> {
        with(value.book) {
          FileTypeConverter.show(
            fragment.childFragmentManager,
            id,
            audioBookIsbn,
            eBookIsbn,
            false,
            false,
          )
        }
      }

      LoginRequired -> {
        LoginSheetLauncher.showLoginSheet(fragment.requireActivity(), false)
      }

      is RemoveDownloadConfirmation -> {
        AlertDialogLauncher.show(
          fragment.requireActivity(),
          DialogType.RemoveFromMyBooks(value.bookAction, value.book),
          true,
        )
      }

      is HandledBookAction -> {
        fragment.activity?.let {
          UiHelpers.showStatusSnackbar(value, it)
        }
      }

      VersionBlocked ->
        AlertDialogLauncher.show(
          fragment.requireActivity(),
          DialogType.ClientVersionBlocked(fragment.getHeaderConfig().availabilityService.isAvailable()),
          true,
        )
    }
  }
}
