/*
 * Routes a one-argument callback to one of many unrelated handlers, chosen by the kind given at
 * construction. The receiver and the argument are cast to the types that kind expects, so a
 * mismatched pair throws ClassCastException when invoked. Most branches cause a side effect and
 * return Unit: they launch a coroutine in a lifecycle or view-model scope, update a state holder,
 * dismiss a sheet or send a tracking event. Kinds 3, 6, 17 and 23 return a computed value, and any
 * kind outside 0 to 23 falls through to the final branch.
 */
package app.category

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.G_2
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.ui.binding.PlainViewBinding
import com.jalvolin.myhistory.BookClickListener
import app.bookclick.BookClickListenerImpl
import app.books.removal.BooksRemovalCoroutine
import app.booklist5.BookListViewModel2
import app.booklist5.ObserveBothFlowsCoroutine
import booklist.BookListViewModel
import app.categories.CategoryMappers
import com.jalvolin.domain.service.AuthRemoteDataSource
import app.dispatch3.PlayerActionButtonsClickListener
import com.jalvolin.storage.downloads.db.DownloadDao
import app.lifecycleutils.LifecycleUtils
import app.listeningcap.OpenAccountUrlCoroutine
import app.ui.bottomsheets.AudioPlayerViewModel
import app.ui.bottomsheets.EmitIndexSuspend
import app.player3.PlayerControlsStates
import debug.settings.RemoteConfigViewModel
import app.debug.ConfigListSection
import app.book.PromoViewModel
import app.semantics.SemanticsLambda
import app.bookdetails3.SeriesMetaData
import app.bookdetails3.SeriesViewModel
import app.bottomsheet.BottomSheetDismissEvent
import app.bottomsheet.BottomSheetState
import app.sheet.ContextMenuItem
import app.sheetvalue.SheetValueLambda
import app.audioplayer4.SkipTimeSettingsViewModel
import app.skiptime.UpdateSkipTimeSettingCoroutine
import app.sleeptimer.PauseAfterDelayCoroutine
import app.sleeptimer.SleepTimerViewModel
import app.sort.DismissActionLambda
import app.util.AppUtils2
import app.uiutils.AudioPlayerConstants
import app.util2.AppUtils
import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.playbackspeed.PlaybackSpeedBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SelectSkipTimeBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SkipTimeSettingsBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SleepTimerBottomSheetFragment
import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment
import com.jalvolin.contextmenu.ContextMenuBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.dynamiccontent.DynamicBannerElement
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.filtersort.sort.SortBottomSheetFragment
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class DispatchLambda(
  private val receiver: Any?,
  private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    val unit = Unit
    when (kind) {
      // A category click opens anything only when both the dynamic content link and its href are
      // present; the open_category event is recorded before the activity is started.
      0 -> {
        val category = p1 as Category
        val f = receiver as DcVerticalCategoryListFragment
        val link = category.links.dynamicContent

        if (link != null) {
          val href = link.href
          if (href != null) {
            val id = category.id
            val tracker = f.tracker
            val params = LinkedHashMap<String, Any?>()
            params.put("category_id", id)
            params.put("schema_version", 1)
            M.E_2.y("open_category", params, tracker)
            // Fails when the navigation dependency was not injected.
            f.dynamicContentNavigation
            val context = f.requireContext()
            val categoryItem = CategoryMappers.toCategoryItem(category)
            // The intent carries the raw href together with the category mapped to a category
            // item.
            val intent = AppUtils.createCategoryIntent(context, href, categoryItem)
            context.startActivity(intent)
            return unit
          }
        }

        // Reached when either the dynamic content link or its href is null; the click opens
        // nothing.
        return unit
      }
      // The upgrade_subscription event is tracked first, and then the account URL is opened in a
      // coroutine on the dialog's lifecycle scope, which is cancelled when that lifecycle is
      // destroyed.
      1 -> {
        val accountUrl = p1 as String
        val dialog = receiver as ListeningCapDialog
        val params = LinkedHashMap<String, Any?>()
        dialog.tracker.track(
          M.E_2.v(1, params, "schema_version", "upgrade_subscription", params)
        )
        val lifecycle = dialog.lifecycle
        val lifecycleCoroutineScope = lifecycle.coroutineScope
        val block = OpenAccountUrlCoroutine(dialog, accountUrl, null)
        lifecycleCoroutineScope.launch(
          block = G_2(lifecycleCoroutineScope, block, null) as suspend CoroutineScope.() -> Unit
        )
        return unit
      }
      2 -> {
        val seed = p1 as String
        val seedsViewModel = receiver as PromoViewModel

        // Toggles membership: with items holding a and b, seed a leaves only b, while seed c gives
        // a, b and c.
        val nextItems = if (seedsViewModel.items.contains(seed)) seedsViewModel.items - seed else seedsViewModel.items + seed

        // The field is updated before the live data, so an observer that reads items on
        // notification sees the new collection.
        seedsViewModel.items = nextItems
        seedsViewModel.liveData.value = nextItems
        return unit
      }
      3 -> {
        val continuation = p1 as Continuation<*>
        val dao = receiver as DownloadDao
        // The continuation is passed straight through, and whatever load returns goes back to the
        // caller unchanged.
        return DownloadDao.load(dao, continuation)
      }
      4 -> {
        val books = p1 as List<*>
        val clickListener = receiver as BookClickListener
        // Only BookClickListenerImpl is accepted; any other BookClickListener throws on this cast.
        val listenerImpl = clickListener as BookClickListenerImpl
        val viewModel = listenerImpl.viewModel
        val fragment = listenerImpl.fragment
        val tracker = listenerImpl.tracker
        // Removal runs in the fragment's lifecycle, using the view model and tracker taken from
        // the listener.
        LifecycleUtils.launchInLifecycle(fragment, BooksRemovalCoroutine(viewModel, books, fragment, true, tracker, null))
        return unit
      }
      5 -> {
        val filters = p1 as BookListFilters
        val viewModel = receiver as BookListViewModel2
        // The debug flag and the new filters are set before observation starts, and each call
        // launches one more ObserveBothFlowsCoroutine in the view-model scope.
        viewModel.debug = true
        val core = viewModel.core as BookListViewModel
        core.filterState.l(filters)
        viewModel.viewModelScope.launch(
          block = ObserveBothFlowsCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit
        )
        return unit
      }
      6 -> {
        val nextState = p1 as BottomSheetState
        val animationSpec = receiver as z.m_2
        // Only builds the dismiss event for the next state and returns it; nothing is applied
        // here.
        return BottomSheetDismissEvent(nextState, animationSpec, SheetValueLambda(18))
      }
      7 -> {
        val series = p1 as SeriesMetaData
        val vm = receiver as SeriesViewModel
        vm.seriesState.l(series)
        return unit
      }
      8 -> {
        val item = p1 as ContextMenuItem
        val fragment: BaseBottomSheetDialogFragment = receiver as ContextMenuBottomSheetFragment
        // The item's own action runs before the sheet is dismissed.
        item.onClick.invoke()
        fragment.dismiss()
        return unit
      }
      9 -> {
        val dismissed = p1 as Boolean
        val fragment: BaseBottomSheetDialogFragment = receiver as PlaybackSpeedBottomSheetFragment
        // Dragging is the inverse of the flag: true locks the sheet and false lets it be dragged
        // again.
        fragment.sheetDraggable.value = !dismissed
        return unit
      }
      10 -> {
        val selected = p1 as Float
        val viewModel = receiver as AudioPlayerViewModel
        // indexOf compares floats exactly, so a speed that is not in playbackSpeeds gives -1, and
        // that value is emitted unchanged.
        val idx = PlaybackSpeedBottomSheetFragment.playbackSpeeds.indexOf(selected)
        viewModel.viewModelScope.launch(
          block = EmitIndexSuspend(viewModel, idx, null) as suspend CoroutineScope.() -> Unit
        )
        return unit
      }
      11 -> {
        val semantics = p1 as SemanticsPropertyReceiver
        val contributor = receiver as Book.Contributor
        J0.t_2.i(semantics, contributor.displayName)
        return unit
      }
      12 -> {
        val hidden = p1 as Boolean
        val root = (receiver as PlainViewBinding).root
        // true hides the root view and false shows it.
        AppUtils2.setVisibleOrGone(root, !hidden)
        return unit
      }
      13 -> {
        val fired = p1 as Boolean
        val fragment: BaseBottomSheetDialogFragment = receiver as SelectSkipTimeBottomSheetFragment
        fragment.sheetDraggable.value = !fired
        return unit
      }
      14 -> {
        val autoAdvance = p1 as Boolean
        val viewModel = receiver as SkipTimeSettingsViewModel
        // The plain field and the observable state are given the same value, so readers of either
        // agree.
        viewModel.autoAdvance = autoAdvance
        viewModel.autoAdvanceState.l(autoAdvance)
        return unit
      }
      15 -> {
        val linked = p1 as Boolean
        val fragment = receiver as SkipTimeSettingsBottomSheetFragment
        val viewModel = fragment.viewModel
        // Every toggle launches its own update coroutine in the view-model scope.
        viewModel.viewModelScope.launch(
          block = UpdateSkipTimeSettingCoroutine(viewModel, linked, null) as suspend CoroutineScope.() -> Unit
        )
        return unit
      }
      16 -> {
        val semantics = p1 as SemanticsPropertyReceiver
        val dynamicBannerElement = receiver as DynamicBannerElement.Button
        val text = dynamicBannerElement.text
        // A button with no text gives the semantics receiver an empty string.
        J0.t_2.i(semantics, text ?: "")
        return unit
      }
      17 -> {
        val base = p1 as Modifier
        val modifier = receiver as Modifier
        return J0.m_2.a(modifier, SemanticsLambda(25))
      }
      18 -> {
        val lazyColumnScope = p1 as LazyListScope
        val viewModel = receiver as RemoteConfigViewModel
        val content = ConfigListSection(viewModel, 3)
        // Adds exactly one item to the lazy column, and its content is the config list section for
        // this view model.
        lazyColumnScope.item(
          content = composableLambdaInstance(1811237011, true, content) as @Composable LazyItemScope.() -> Unit
        )
        return unit
      }
      19 -> {
        val graphicsLayerScope = p1 as GraphicsLayerScope
        val playerControlsStates = receiver as PlayerControlsStates
        val isBuffering = playerControlsStates.buffering.value

        // Passes 0 while buffering and 1 otherwise, read from the current buffering state.
        graphicsLayerScope.b(if (isBuffering) 0.0f else 1.0f)
        return unit
      }
      20 -> {
        val fired = p1 as Boolean
        val fragment: BaseBottomSheetDialogFragment = receiver as SleepTimerBottomSheetFragment
        fragment.sheetDraggable.value = !fired
        return unit
      }
      21 -> {
        val deltaMillis = p1 as Long
        val sleepTimerOverlayClickListener = receiver as PlayerActionButtonsClickListener
        val vm = sleepTimerOverlayClickListener.sleepTimerViewModel as SleepTimerViewModel
        // The pause is scheduled before the adjustment is tracked.
        vm.viewModelScope.launch(
          block = PauseAfterDelayCoroutine(vm, deltaMillis, null) as suspend CoroutineScope.() -> Unit
        )
        // toMinutes truncates toward zero: 900000 ms gives 15, 90000 ms gives 1 and -90000 ms
        // gives -1.
        val deltaMin = TimeUnit.MILLISECONDS.toMinutes(deltaMillis).toInt()
        val params = LinkedHashMap<String, Any?>()
        params.put("adjustment", deltaMin)
        params.put("context", "fullscreen_audio_player")
        val evt = M.E_2.v(2, params, "schema_version", "adjust_sleep_timer", params)
        vm.tracker.track(evt)
        return unit
      }
      22 -> {
        val input = p1 as String
        val fragment: BaseBottomSheetDialogFragment = receiver as SortBottomSheetFragment
        // The dismiss action carrying the chosen input is installed before dismiss() is called.
        fragment.onDismissAction = DismissActionLambda(10, fragment, input)
        fragment.dismiss()
        return unit
      }
      23 -> {
        val httpException = p1 as HttpException
        val throwable: Exception = httpException
        val source = receiver as AuthRemoteDataSource
        val response = httpException.response()
        // With no response attached, the exception itself is returned; otherwise the error is
        // parsed from the response using the data source's json.
        return if (response != null) AudioPlayerConstants.parseError(response, source.json as ag.J_2) else throwable
      }
      else -> {
        // A null receiver makes this branch do nothing and return Unit.
        val actionScope = p1 as n0.c?
        val keyboardController = receiver as E0.T0_2?
        if (keyboardController != null) {
          (keyboardController as E0.s0_2).a.a.a(R0.x_2.HideKeyboard)
        }
        return unit
      }
    }
  }
}
