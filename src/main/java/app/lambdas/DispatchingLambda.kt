/*
 * Gathers many small callbacks into one class, so that one instance stands for one callback.
 * invoke switches on caseId and casts captured to the type that branch expects. The branch then
 * either returns something derived from it (a JSON adapter, a list size, a flag, a handler, a
 * state) or performs a side effect and returns Unit. Both fields are fixed at construction and
 * nothing else is stored, so repeated calls repeat the same branch. Nothing ties caseId to the
 * captured type, and a mismatch throws ClassCastException only when invoke runs.
 */
package app.lambdas

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import app.audioplayer.AudioPlayerController
import app.background.ViewModelStoreHelper
import app.banner.DynamicBannerViewModel
import app.banner.StartBannerLoadCoroutine
import app.bookdetail.BookDetailsViewModel
import app.bookheader.HeaderClickType
import app.bookheader.ResultListener
import com.jalvolin.dynamiccontent.paging.BookListState
import app.bookmarks.BookmarksError
import app.bookmarks.BookmarksLoading
import app.bookmarks.BookmarksSuccess
import app.bookmarks.EmptyResult
import app.bookmarks2.BookmarksViewModel
import app.bookmarks2.EbookPosition
import app.bookmarks2.StoreBookmarkCoroutine
import app.bookmarks2.SyncBookmarkCoroutine
import app.login.CallbackLambda
import com.jalvolin.userbooks.db.FollowDao
import app.collections.ListFactory
import app.listutils.ListUtils
import app.login2.LoginStatus
import app.login2.LoginViewModel
import app.messages.UiMessage
import app.playback.autostop.AutoStopViewModel
import app.reader.LocatorData
import app.readerprompt.PromptDialogState
import app.readerprompt.ReaderPromptViewModel
import app.screens.LoginSheetLauncher
import app.search2.ClearSearchHistoryCoroutine
import app.search2.SearchViewModel
import app.playback.bookflow.TrackingEvents
import app.views.setGone
import com.jalvolin.android.quanenex.QuaneNex
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.quanenex.ui.QuaneNexSettingsDialog
import com.jalvolin.android.findbook.FindABookActivity
import com.jalvolin.android.brareto.BrareToBottomSheetDialog
import com.jalvolin.android.bralevel.worker.BraleVelWorker
import com.jalvolin.android.settings.ProfileHomeFragment
import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity
import com.jalvolin.android.settings.bookfilter.GlobalMireTorActivity
import com.jalvolin.android.settings.belvovel.BelvoVelFragment
import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog
import com.jalvolin.common.ui.dialogs.JalvoLinAlertDialog
import com.jalvolin.domainmodels.BraleVel
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.myhistory.MyHistoryFragment
import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment
import com.jalvolin.user_bookmarks.ui.UserBookmarksBottomSheetFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import V.X_2
import timber.log.Timber
import java.util.UUID
import org.joda.time.DateTime

/**
 * A no-argument function whose body is picked by [caseId]; [captured] is the value that body works on.
 */
class DispatchingLambda(
  @JvmField val captured: Any?,
  @JvmField val caseId: Int,
) : () -> Any? {
  override operator fun invoke(): Any? {
    return when (caseId) {
      // Cases 0 and 1 both yield a JSON adapter for BraleVel, one from the helper's factory and
      // one from the worker's Moshi instance.
      0 -> (captured as ViewModelStoreHelper).factory.adapter(BraleVel::class.java)
      1 -> (captured as BraleVelWorker).moshi.adapter(BraleVel::class.java)
      2 -> {
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // login sheet opens only from an attached fragment.
        LoginSheetLauncher.showLoginSheet((captured as ProfileHomeFragment).requireActivity(), false)
        Unit
      }
      3 -> {
        // The error view is hidden and the progress bar shown before refresh is requested, so the
        // screen switches to a loading state at once.
        val fragment = captured as MyHistoryFragment
        fragment.binding.error.setGone()
        fragment.binding.progressbar.visibility = View.VISIBLE
        fragment.viewModel.refresh()
        Unit
      }
      4 -> {
        val fragment = captured as UserBookmarksBottomSheetFragment
        // Reading the lateinit property fails fast when the navigation was never injected.
        fragment.userBookmarksNavigation
        LoginSheetLauncher.showLoginSheet(fragment.requireActivity(), false)
        Unit
      }
      5 -> { (captured as AudioPlayerSettingsActivity).finish() }
      6 -> {
        // The captured FollowDao carries the bookmarks view model and two callbacks: a logged-in
        // session builds and saves a bookmark and then calls onSuccess, otherwise only onFailure
        // runs.
        val clickListener = captured as FollowDao
        val viewModel = clickListener.viewModel as BookmarksViewModel
        if (viewModel.authRepository.session.isLoggedIn()) {
          // A fresh random UUID per call means two saves at the same position still produce two
          // distinct bookmarks.
          val id = UUID.randomUUID().toString()
          val bookId = viewModel.bookId()
          val uiState = viewModel.uiState
          val progress = uiState.value.progress
          val audioPosition = viewModel.audioPosition()
          val savedStateHandle = viewModel.savedStateHandle
          // Audio position wins; otherwise the saved ebook position supplies the time.
          val timestamp: Long? = if (audioPosition != null) {
            audioPosition.updatedAt
          } else {
            savedStateHandle.get<EbookPosition>("ebookPosition")?.updatedAt
          }
          // If neither position has a time, timestamp is null and Joda's DateTime(Object)
          // constructor uses the current time; toString gives ISO-8601 text.
          val createdAt = DateTime(timestamp).toString()
          val format = uiState.value.book.edition.format
          val audioPositionMs = viewModel.audioPosition()?.positionMs
          val ebookLocation = savedStateHandle.get<EbookPosition>("ebookPosition")?.location
          // audioPositionMs and ebookLocation are each nullable, so a bookmark may carry one, both
          // or neither.
          val bookmark = UserBookmark(id, bookId, progress, createdAt, format, audioPositionMs, ebookLocation)
          val bookmarksState = viewModel.bookmarksState
          // Error and Loading leave the list untouched, though the store and sync below still run;
          // EmptyResult becomes a one-item list and Success gets the bookmark appended last.
          when (val value = bookmarksState.value) {
            is BookmarksError, BookmarksLoading -> Unit
            EmptyResult -> bookmarksState.update { BookmarksSuccess(ListFactory.single(bookmark)) }
            is BookmarksSuccess -> {
              val bookmarks = value.bookmarks.toMutableList()
              bookmarks.add(bookmark)
              val newBookmarks = ListUtils.toResultList(bookmarks)
              bookmarksState.update { BookmarksSuccess(newBookmarks) }
            }
          }
          // launch returns at once, so tracking, syncing and the message do not wait for the
          // store; both coroutines are cancelled with viewModelScope.
          viewModel.viewModelScope.launch(block = StoreBookmarkCoroutine(viewModel, bookmark))
          val params = LinkedHashMap<String, Any>()
          val event = TrackingEvents.create(1, params, "schema_version", "save_bookmark", params)
          viewModel.tracker.track(event)
          viewModel.viewModelScope.launch(block = SyncBookmarkCoroutine(viewModel, bookmark))
          viewModel.showMessage(UiMessage(7, null, 0L))
          (clickListener.onSuccess as () -> Unit).invoke()
        } else {
          (clickListener.onFailure as () -> Unit).invoke()
        }
        Unit
      }
      // Cases 5, 7, 12 and 18 finish the captured activity; case 8 finishes the fragment's host
      // activity, which requires the fragment to be attached.
      7 -> (captured as GlobalMireTorActivity).finish()
      8 -> { (captured as BelvoVelFragment).requireActivity().finish() }
      9 -> (captured as List<*>).size
      10 -> {
        val viewModel = captured as DynamicBannerViewModel
        viewModel.viewModelScope.launch(block = StartBannerLoadCoroutine(viewModel))
        Unit
      }
      // Yields true for every login status except Loading.
      11 -> (captured as LoginViewModel).uiState.value != LoginStatus.Loading
      12 -> (captured as QuaneNexActivity).finish()
      13 -> {
        Timber.d("Success navigateToLocator with locator data = " + (captured as LocatorData))
        Unit
      }
      14 -> {
        val viewModel = captured as ReaderPromptViewModel
        // update applies the lambda in a compare-and-set loop, keeping the current choice and
        // setting the second field to false.
        viewModel.dialogState.update { PromptDialogState(it.choice, false) }
        Unit
      }
      // This throws if the dialog's parent fragment is not an QuaneNex.
      15 -> (captured as QuaneNexSettingsDialog).parentFragment as QuaneNex
      16 -> {
        val viewModel = captured as AutoStopViewModel
        val params = TrackingEvents.params("label", "inactivity_dialog")
        val event = TrackingEvents.create(2, params, "schema_version", "dialog_shown", params)
        viewModel.tracker.track(event)
        Unit
      }
      17 -> { (captured as PlayerAutoPauseDialog).dismiss() }
      18 -> { (captured as FindABookActivity).finish() }
      19 -> {
        (captured as X_2).l(0.0f)
        Unit
      }
      20 -> {
        (captured as BrareToBottomSheetDialog).onCloseRequested()
        Unit
      }
      21 -> (captured as DownloadWorker).outputData
      22 -> {
        val fragment = captured as SearchSuggestionsFragment
        val searchInput = fragment.binding.includedBinding.searchInput
        // The string is the input-method service name; if the lookup does not yield an
        // InputMethodManager, neither focus nor the keyboard is changed.
        val manager = searchInput.context.getSystemService("input_method") as? InputMethodManager
        if (manager != null) {
          searchInput.clearFocus()
          manager.hideSoftInputFromWindow(searchInput.windowToken, 0)
        }
        Unit
      }
      23 -> {
        val viewModel = captured as SearchViewModel
        // Clearing runs in viewModelScope, so this branch returns before the history is cleared.
        viewModel.viewModelScope.launch(block = ClearSearchHistoryCoroutine(viewModel))
        Unit
      }
      24 -> {
        (captured as BookListState).setLoading(true)
        Unit
      }
      25 -> {
        val controller = captured as AudioPlayerController
        // Each call installs a new callback as the handler's recentProgress, replacing any earlier
        // one, and returns the handler itself.
        val callback = CallbackLambda(controller, 23)
        val handler = controller.progressReportingHandler
        handler.recentProgress = callback
        handler
      }
      26 -> (captured as JalvoLinAlertDialog).marketTranslationsRepository.translations()
      27 -> {
        (captured as ResultListener).onResult(HeaderClickType.BadgesHintClicked, null)
        Unit
      }
      // Case 28 returns the header state; any caseId other than 0 to 28, negatives included,
      // reaches the last branch, which needs captured to be a Double and narrows it to Float, so
      // 2.5 gives 2.5f.
      28 -> (captured as BookDetailsViewModel).headerState()
      else -> (captured as Double).toFloat()
    }
  }
}
