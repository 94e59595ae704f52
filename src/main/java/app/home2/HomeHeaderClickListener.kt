/*
 * Turns clicks on the home screen's book header into actions on the fragment and its header view
 * model. A null header payload is logged and dropped. Otherwise the book is read from it, and the
 * click type picks a single branch. Most branches first send an analytics event through the
 * fragment's tracker, each with its own name and schema version. They then save or remove the
 * book, open the player, reader or details screen, or show the context menu.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.analytics.JalvoLinAnalyticsEvent
import app.analytics.toTrackingAudioOutput
import com.jalvolin.android.bookheader.repository.BookHeaderData
import app.bookheader.HeaderClickType
import app.bookheader.ResultListener
import contextmenu.ContextMenuConfig
import app.logging.Logger
import app.player.openPlayer
import app.reader.openReader
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.domainmodels.userbookstate.isInMyBooks
import kotlinx.coroutines.launch

class HomeHeaderClickListener(private val fragment: MyHomeFragment) : ResultListener {
  override fun onResult(headerClickType: HeaderClickType, headerData: BookHeaderData?) {
    // Returning early means no tracking or navigation happens for a click that arrived without
    // header data.
    val headerData =
      when (headerData) {
        null -> {
          Logger.d("headerData null when clicked from: $headerClickType")
          return
        }

        else -> headerData
      }
    val book: Book = headerData.book

    when (headerClickType) {
      HeaderClickType.ICON_START -> {
        // The saved state picks the event. Example: a book already in My Books sends
        // remove_saved_book with no book_id, while an unsaved book sends save_book with its id.
        val isInMyBooks = headerData.userBookState.isInMyBooks()

        // View Tracking
        fragment
          .getTracker()
          .onSort(
            if (isInMyBooks) {
              val properties = LinkedHashMap<String, Any>()
              properties["schema_version"] = 1
              JalvoLinAnalyticsEvent("remove_saved_book", properties)
            } else {
              val bookId = book.id
              val properties = LinkedHashMap<String, Any>()
              properties["book_id"] = bookId
              properties["schema_version"] = 1
              JalvoLinAnalyticsEvent("save_book", properties)
            }
          )
        // Called on both paths, after tracking, so the event is sent even if saving fails.
        fragment.headerViewModel.saveBook(headerData)
      }

      HeaderClickType.ICON_END -> {
        val headerViewModel = fragment.headerViewModel
        // The removal runs in the view model's scope, so leaving the fragment does not cancel it;
        // it ends only when the view model is cleared.
        headerViewModel.viewModelScope.launch { headerViewModel.removeBook(headerData) }
      }

      HeaderClickType.AUDIOBOOK -> {
        // Shows the same menu as SPEAK, with navigation to the book enabled and no badges.
        fragment.contextMenu.show(
          context = fragment.requireActivity(),
          book = book,
          config = ContextMenuConfig(enableNavigationToBook = true),
          badgeTrackingData = BadgeTrackingData.NO_BADGES,
        )
      }

      HeaderClickType.PLAY -> {
        // View Tracking
        val tracker = fragment.getTracker()
        val bookId = book.id
        // Audio output and playback speed are read at click time, so the event records the state
        // just before the player opens.
        val audioOutput = fragment.audioUtils.getAudioOutput().toTrackingAudioOutput()
        val playbackSpeed = fragment.headerViewModel.audioPlayer.playbackSpeed.speed
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = bookId
        properties["audio_output"] = audioOutput.trackingName
        properties["playback_speed"] = playbackSpeed
        properties["context"] = "app"
        properties["schema_version"] = 4
        // Sent before the player opens, so the event is recorded even if opening the player fails.
        tracker.onSort(JalvoLinAnalyticsEvent("listen_to_book", properties))

        // requireContext throws if the fragment is no longer attached when the click arrives.
        fragment.openPlayerHelper.openPlayer(fragment.requireContext(), book, false)
      }

      HeaderClickType.READ -> {
        // View Tracking
        val tracker = fragment.getTracker()
        val bookId = book.id
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = bookId
        properties["context"] = "app"
        properties["schema_version"] = 2
        tracker.onSort(JalvoLinAnalyticsEvent("read_book", properties))

        // requireActivity throws if the fragment is detached; tracking has already been sent by
        // then.
        fragment.headerViewModel.readerLauncher.openReader(fragment.requireActivity(), book, false, 12)
      }

      HeaderClickType.COVER -> {
        val tracker = fragment.getTracker()
        val bookId = book.id
        val properties = LinkedHashMap<String, Any>()
        properties["book_id"] = bookId
        properties["schema_version"] = 3
        tracker.onSort(JalvoLinAnalyticsEvent("open_book", properties))

        // The details activity is started from the fragment, so the result goes to the fragment.
        fragment.startActivity(BookDetailsActivity.getIntent(book, fragment.requireContext()))
      }

      HeaderClickType.SPEAK -> {
        fragment.contextMenu.show(
          context = fragment.requireActivity(),
          book = book,
          config = ContextMenuConfig(enableNavigationToBook = true),
          badgeTrackingData = BadgeTrackingData.NO_BADGES,
        )
      }

      else -> Unit
    }
  }
}
