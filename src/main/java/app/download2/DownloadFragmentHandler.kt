/*
 * Routes fragment events to UI updates, with the integer mode picking one of five behaviours for
 * the incoming value. Mode 0 opens book details for a tapped downloaded book. Mode 1 turns a load
 * state into loader, list, empty-state and sheet visibility. Mode 2 turns an edit mode into the
 * title, tab and header selection. Mode 3 tracks and launches a book's details, and any other mode
 * deletes or confirms deletion of the selected books.
 */
package app.download2

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.alertdialog.showDialog
import app.bookdetail.BookDetailsIntents
import app.coroutines.DownloadNotification
import app.dialog.EditMode
import app.dialog.EditingState
import app.dialog.SheetMode
import app.tracking.TrackingEvent
import app.views.setGone
import app.views.setVisibleOrGone
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment
import contextmenu.ContextMenuConfig

class DownloadFragmentHandler(
  private val fragment: DownloadFragment,
  private val mode: Int,
) : Function1<Any?, Unit> {

  /**
   * Each branch casts value to the type it expects, so passing the wrong type for a mode throws
   * ClassCastException.
   */
  override fun invoke(value: Any?) {
    when (mode) {
      0 -> {
        val downloadedBook = value as DownloadedBook
        val navigation = fragment.downloadsNavigation as DownloadNotification
        val activity = fragment.requireActivity()
        val menuConfig = ContextMenuConfig()
        val book = downloadedBook.book
        navigation.preferences.openBookDetails(
          activity,
          book,
          menuConfig,
          BadgeTrackingData.NO_BADGES
        )
      }

      1 -> {
        val state = value as LoadState<*>
        // The cast lets SheetMode constants be assigned, since the same LiveData carries EditMode
        // values that mode 2 matches against SheetMode.
        @Suppress("UNCHECKED_CAST")
        val sheetMode = fragment.downloadViewModel.batchUpdater.sheetMode as MutableLiveData<EditMode>
        when (state) {
          is LoadState.Loading -> {
            sheetMode.value = SheetMode.COLLAPSED
            fragment.binding.loadingBackground.visibility = View.VISIBLE
            fragment.binding.loader.visibility = View.VISIBLE
          }

          is LoadState.Success<*> -> {
            @Suppress("UNCHECKED_CAST")
            val books = state.item as List<DownloadedBook>
            fragment.downloadAdapter.submitList(books)
            val isEmpty = books.isEmpty()
            val isNotEmpty = !isEmpty
            // The sheet expands only when there is something to show; for example, an empty list
            // gives COLLAPSED, the empty state visible and the list gone.
            if (isNotEmpty) {
              sheetMode.value = SheetMode.EXPANDED
            } else {
              sheetMode.value = SheetMode.COLLAPSED
            }
            setVisibleOrGone(fragment.binding.emptyState.root, isEmpty)
            setVisibleOrGone(fragment.binding.downloadedBooksList, isNotEmpty)
            setGone(fragment.binding.loadingBackground)
            setGone(fragment.binding.loader)
          }

          is LoadState.Error -> {
            // Errors show the empty state and hide the list instead of showing an error view, and
            // the loader is cleared just as on success.
            sheetMode.value = SheetMode.COLLAPSED
            fragment.binding.emptyState.root.visibility = View.VISIBLE
            setGone(fragment.binding.downloadedBooksList)
            setGone(fragment.binding.loadingBackground)
            setGone(fragment.binding.loader)
          }
        }
      }

      2 -> {
        val editMode = value as EditMode
        val titleState = fragment.titleState
        when (editMode) {
          SheetMode.EXPANDED -> {
            titleState.value = fragment.getString(2131952204)
            fragment.updateSelectedTab(-1)
          }

          is EditingState -> {
            titleState.value =
              fragment.getString(2131952178)
            val selected = editMode.selected
            fragment.updateSelectedTab(selected.size)
            val headerState = fragment.headerState
            val current = headerState.value
            headerState.value = current.copy(selectedBooks = selected)
          }

          // Collapsing resets the tab but leaves the title as the last branch set it.
          SheetMode.COLLAPSED -> fragment.updateSelectedTab(-1)
        }
      }

      3 -> {
        // A null book is ignored with no tracking or navigation.
        val book = value as Book?
        if (book != null) {
          val tracker = fragment.tracker
          val id = book.id
          tracker.track(
            TrackingEvent(
              "open_book",
              LinkedHashMap<String, Any>().apply {
                put("book_id", id)
                put("schema_version", 3)
              }
            )
          )
          // Reading the lateinit property fails early when navigation was never injected
          fragment.downloadsNavigation
          val activity = fragment.requireActivity()
          val intent = BookDetailsIntents.createIntent(book, activity)
          activity.startActivity(intent)
          // Clearing downloadedBooks happens only after the details activity has been started.
          fragment.downloadViewModel.downloadedBooks.value = null
        }
      }

      else -> {
        @Suppress("UNCHECKED_CAST")
        val selectedBooks = value as List<DownloadedBook>
        // An empty selection means delete everything, which goes through a confirmation dialog
        // rather than deleting directly.
        if (selectedBooks.isEmpty()) {
          showDialog(
            fragment.requireActivity(),
            DialogType.ConfirmDeleteAll,
            true
          )
        } else {
          fragment.downloadViewModel.deleteDownloadedFiles(selectedBooks)
        }
        // One tracking event is sent per selected book and it carries no book id; for example, 3
        // books send 3 identical events and an empty list sends none.
        val iterator = selectedBooks.iterator()
        while (iterator.hasNext()) {
          iterator.next()
          val tracker = fragment.tracker
          val map = LinkedHashMap<String, Any>()
          map["schema_version"] = 1
          tracker.track(TrackingEvent("remove_downloaded_book", map))
        }
      }
    }
  }
}
