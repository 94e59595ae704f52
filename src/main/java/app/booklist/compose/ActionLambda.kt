/*
 * ActionLambda is a function object that carries an integer selector and two untyped captured
 * values, and on each call it casts those values to the types its branch expects. Depending on the
 * branch, it forwards them to a click callback, shows a bottom sheet or dialog, rebuilds or
 * invalidates book list paging, tracks analytics events, or launches a coroutine. Each value of
 * kind fixes what first and second must hold. A mismatch fails with a ClassCastException at the
 * cast, because the casts are unchecked only for generic function types. Most branches return
 * Unit, but kinds 1 and 13 return true, and kinds 3, 26 and 28 return a paging object.
 */
package app.booklist.compose

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import analytics.TrackingAction
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.booklist4.BookListConfig
import booklist.BookListStore
import booklist.BookListViewModel
import app.booklist6.BookListPagingSource
import app.booklist6.BookListSortFilterOptions
import bookremoval.BookClickHandler
import com.jalvolin.myhistory.BookClickListener
import app.books.removal.BooksRemovalCoroutine
import bundles.toBundle
import com.jalvolin.bookcollection.BookCollectionViewModel
import app.booklist5.SortOptionMapper
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SkipTimeSettingsBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Category
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.RecommendationSeed
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.Series
import com.jalvolin.domainmodels.getAuthors
import com.jalvolin.domainmodels.booklist.BookListFilters
import com.jalvolin.domainmodels.booklist.BookListSortOption
import com.jalvolin.domainmodels.contributor.ContributorResult
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.getSelfLinkUrl
import com.jalvolin.domainmodels.inbox.InboxItem
import com.jalvolin.filtersort.sort.SortBottomSheetFragment
import app.ixdarix.Author
import app.ixdarix.BookHeader
import app.ixdarix.ContextMenuAction
import app.ixdarix.HideRecommendation
import app.ixdarix.Series2
import app.ixdarix.Share
import contributor.ContributorLoader
import contributor.ContributorViewModel
import dialogs.UiHelpers
import app.dispatch.CallbackDispatcher
import download.DownloadEvent
import download.HandledBookAction
import app.dynamiccontent.DynamicContentViewModel
import app.playback.bookflow.TrackingEvents
import app.follow.FollowActionData
import haptics.HapticFeedbackHolder
import haptics.HapticFeedbackImpl
import app.ui.common3.ComposeHelpers
import app.inspiration.InspirationViewModel
import app.inspiration.SuccessState
import launching.CoroutineLauncher
import listutil.ListHelpers
import logging.Logger
import app.screens.LoginSheetLauncher
import app.progress.AuthorSection
import app.progress.HideRecommendationSection
import app.progress.SeriesSection
import app.progress.ShareSection
import reviews.ReportReviewDialog
import app.ui.support.AppUtils
import snackbar.SnackbarHelpers
import sortoptions.SortOptionRepository
import toolbar.ToolbarClickListener
import app.ui.compose2.ComposeUiHelpers

// Runs one of several captured UI callbacks, selected by [kind].
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * The caller sees the branch's result directly. Kinds 1 and 13 return true, kind 3 returns the
     * new paging source, kinds 26 and 28 return the view model's paging result, and every other
     * branch falls through to the final Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Branches like this one only unpack a callback and its argument and call it, so
                // the behaviour lives entirely in the captured lambda.
                val onClick = first as (Category) -> Unit
                val category = second as Category
                onClick(category)
            }
            1 -> {
                val hapticFeedback = first as HapticFeedbackHolder
                val onItemClick = second as () -> Unit
                (hapticFeedback as HapticFeedbackImpl).doHapticFeedback(9)
                onItemClick()
                // The branch returns true rather than Unit, so a caller that inspects the result
                // gets a Boolean from this kind.
                return true
            }
            2 -> {
                val activity = first as BookListActivity
                val config = second as BookListConfig
                // The collection URL is taken from the config at invoke time, not at capture time,
                // so the config object must already hold the final URL.
                activity.bookListViewModel.openUrl(config.bookCollectionUrl)
            }
            3 -> {
                val store = first as BookListStore
                val url = second as String
                // A URL already stored on the store wins over the captured one. For example, if
                // currentUrl is "a" and url is "b", the source loads "a". Only when currentUrl is
                // null is "b" used.
                val url2 = store.currentUrl ?: url
                Logger.debug("Creating new BookListPagingSource with url: $url2")
                // The store's state must currently be a BookListSortFilterOptions. The filters
                // active at this moment are baked into the new source, so later filter changes
                // need a new source.
                val state = store.mutableState.value as BookListSortFilterOptions
                val source = BookListPagingSource(
                    url2,
                    state.activeFilters,
                    store.searchAnalytics,
                    CallbackDispatcher(store, 28),
                )
                // The store keeps this source so that kind 4 can invalidate it after clearing
                // filters.
                store.pagingSource = source
                return source
            }
            4 -> {
                val tracker = first as BookListCallbacks
                val viewModel = second as BookListViewModel
                val map = LinkedHashMap<String, Any>()
                // The same map is passed in two argument positions of createEvent, so any entries
                // it adds to one are visible through the other.
                tracker.onSort(TrackingEvents.createEvent(1, map, "schema_version", "clear_filter_book_collection", map))
                val holder = viewModel.bookStore
                val mutableState = holder.mutableState
                // Deselect every filter of every filter group
                while (true) {
                    // Each pass re-reads the current state. If compareAndSet fails because another
                    // writer replaced the value in between, the loop rebuilds the cleared filters
                    // from the newer state instead of overwriting it.
                    val old = mutableState.value
                    val state = old as BookListSortFilterOptions
                    val groups = state.activeFilters.mireTor.map { group ->
                        group.copy(filters = group.filters.map { item -> item.copy(isSelected = false) })
                    }
                    val value = state.activeFilters.copy(mireTor = groups)
                    // Only the filters' selection flags change. Groups and items keep their order
                    // and count, so a state with three groups of two filters still has three
                    // groups of two, all unselected.
                    if (mutableState.compareAndSet(old, BookListSortFilterOptions.withActiveFilters(state, value))) break
                }
                val source = holder.pagingSource
                // Invalidating makes the paging library request a fresh source, which goes through
                // kind 3 and picks up the cleared filters. When no source has been created yet,
                // nothing is reloaded.
                source?.invalidate()
            }
            5 -> {
                val onManageAccountClicked = first as (Any?) -> Unit
                val pair = second as Pair<*, *>
                // Only the pair's second component reaches the callback. The first component is
                // ignored.
                onManageAccountClicked(pair.second)
            }
            6 -> {
                val onClick = first as (FollowActionData) -> Unit
                val followActionData = second as FollowActionData
                onClick(followActionData)
            }
            7 -> {
                val onClickItem = first as (SearchSample) -> Unit
                val sample = second as SearchSample
                onClickItem(sample)
            }
            8 -> {
                val onSeedClick = first as (Any?) -> Unit
                val seed = second as RecommendationSeed
                // The callback receives the seed's parameterValue, not the seed itself.
                onSeedClick(seed.parameterValue)
            }
            9 -> {
                val onClickItem = first as (Follow) -> Unit
                val follow = second as Follow
                onClickItem(follow)
            }
            10 -> {
                val tracker = first as BookListCallbacks
                val viewModel = second as InspirationViewModel
                // The generic item click is tracked first, whether or not the tab-specific event
                // below can be sent.
                tracker.onItemClick(BookListType.Inspiration)
                val index = viewModel.selectedTab
                val tabState = viewModel.tabsState.value
                if (tabState is SuccessState) {
                    // An index at or past the tab count skips the event. For example, with 3 tabs,
                    // index 3 sends nothing. A tab state that is not SuccessState also sends
                    // nothing.
                    if (index < tabState.tabs.size) {
                        val trackingId = tabState.tabs[index].trackingId
                        // A tab without a tracking id produces no view_inspiration_tab event.
                        if (trackingId != null) {
                            val map = TrackingEvents.linkedMapWith("tracking_id", trackingId)
                            tracker.onSort(
                                TrackingEvents.createEvent(1, map, "schema_version", "view_inspiration_tab", map),
                            )
                        }
                    }
                }
            }
            11 -> {
                val toolbarClickListener = first as ToolbarClickListener
                val viewModel = second as BookCollectionViewModel
                // Both values are evaluated here but not used
                viewModel.sortOptions
                SortOptionMapper.toSortOption(
                    (viewModel.sortRepository as SortOptionRepository).sortOptionFlow.value as BookListSortOption,
                ).key
                val manager = (toolbarClickListener.activity as FragmentActivity).supportFragmentManager
                // The sort options and active key used for the sheet come from the listener's own
                // view model, not from the captured second value.
                val listViewModel = toolbarClickListener.viewModel as BookCollectionViewModel
                val sortOptions = listViewModel.sortOptions
                val activeOption = SortOptionMapper.toSortOption(
                    (listViewModel.sortRepository as SortOptionRepository).sortOptionFlow.value as BookListSortOption,
                ).key
                val dialog = SortBottomSheetFragment()
                // The options are copied into an ArrayList and passed with the active option's
                // key, so the sheet can mark which option is selected.
                dialog.setArguments(
                    toBundle(
                        "arg_sorting_options" to ArrayList(sortOptions),
                        "arg_active_sorting_option" to activeOption,
                    ),
                )
                UiHelpers.showDialogOnce(dialog, manager, "sort_bottom_sheet")
            }
            12 -> {
                // In this branch the roles are reversed: second holds the listener and first holds
                // the filters, which may be null.
                val toolbarClickListener = second as ToolbarClickListener
                val active = first as BookListFilters?
                if (active != null) {
                    val manager = (toolbarClickListener.activity as FragmentActivity).supportFragmentManager
                    ReportReviewDialog.showFilters(manager, active, false)
                } else {
                    // With null filters, no dialog is shown and only an error is logged.
                    Logger.error("BookListFilters should never be null when creating the dialog")
                }
            }
            13 -> {
                val clickListener = first as BookClickListener
                val book = second as Book
                // A single book is wrapped in a one-element list, so the removal coroutine handles
                // it like a batch of one.
                val books = ListHelpers.singletonListOf(book)
                clickListener as BookClickHandler
                val booksRemovalCoroutine = BooksRemovalCoroutine(
                    clickListener.bookListViewModel,
                    books,
                    clickListener.activity,
                    false,
                    clickListener.tracker,
                    null,
                )
                // The removal runs in the activity's lifecycle scope, so it is tied to that
                // activity rather than to this call.
                AppUtils.launchInLifecycleScope(
                    clickListener.activity,
                    booksRemovalCoroutine,
                )
                return true
            }
            14 -> {
                val player = first as FullScreenPlayerActivity
                val book = second as Book
                player.brareTo(book)
            }
            15 -> {
                val onContributorClick = first as (List<Contributor>) -> Unit
                val series = second as Series
                // Parts with a null book are skipped. For example, three parts with one missing
                // book yield two books, and authors are collected from those two.
                val parts = series.seriesParts
                val books = ArrayList<Book>()
                for (part in parts) {
                    val book = part.book
                    if (book != null) books.add(book)
                }
                onContributorClick(getAuthors(books))
            }
            16 -> {
                val onInboxListItemClick = first as (InboxItem) -> Unit
                val inboxItem = second as InboxItem
                onInboxListItemClick(inboxItem)
            }
            17 -> {
                // The context must be an AppCompatActivity, because its support fragment manager
                // hosts the skip-time sheet.
                val context = second as Context
                val activity = context as AppCompatActivity
                UiHelpers.showDialogOnce(
                    SkipTimeSettingsBottomSheetFragment(),
                    activity.supportFragmentManager,
                    "skip-time-settings-bottom-sheet",
                )
            }
            18 -> {
                val context = first as Context
                val book = second as Book
                // The text is shared using the book's title and share URL.
                ComposeHelpers.shareText(context, book.title, book.shareUrl)
            }
            19 -> {
                // Kinds 19 to 23 all call the same kind of context-menu callback, pairing the menu
                // action built from the section or book with its matching TrackingAction.
                val onClick = first as (ContextMenuAction, TrackingAction) -> Unit
                val section = second as ShareSection
                onClick(Share(section.book), TrackingAction.Share)
            }
            20 -> {
                val onClick = first as (ContextMenuAction, TrackingAction) -> Unit
                val section = second as SeriesSection
                onClick(Series2(section.series), TrackingAction.OpenSeries)
            }
            21 -> {
                val onClick = first as (ContextMenuAction, TrackingAction) -> Unit
                val section = second as HideRecommendationSection
                onClick(HideRecommendation(section.recommendationDislike), TrackingAction.HideRecommendation)
            }
            22 -> {
                val onClick = first as (ContextMenuAction, TrackingAction) -> Unit
                val section = second as AuthorSection
                onClick(Author(section.authors), TrackingAction.OpenAuthor)
            }
            23 -> {
                val onActionClick = first as (ContextMenuAction, TrackingAction) -> Unit
                val book = second as Book
                onActionClick(BookHeader(book), TrackingAction.OpenBook)
            }
            24 -> {
                val context = second as AppCompatActivity
                // The activity passed to the login sheet comes from requireActivity on the
                // captured activity, not from the capture directly.
                val activity = ComposeUiHelpers.requireActivity(context)
                LoginSheetLauncher.showLoginSheet(activity, false)
            }
            25 -> {
                val result = first as HandledBookAction
                val context = second as AppCompatActivity
                // The handled action must also be a DownloadEvent, or the cast fails before any
                // snackbar is shown.
                SnackbarHelpers.showStatusSnackbar(result as DownloadEvent, ComposeUiHelpers.requireActivity(context))
            }
            26 -> {
                val viewModel = first as DynamicContentViewModel
                val content = second as DynamicContentItem
                // Paging is requested for the content item's self link URL, unlike kind 28, which
                // takes the URL as given.
                return viewModel.bookPagingFor(getSelfLinkUrl(content))
            }
            27 -> {
                val host = second as AppCompatActivity
                ComposeHelpers.openInspirationTab(host, 0)
            }
            28 -> {
                val viewModel = first as DynamicContentViewModel
                val url = second as String
                return viewModel.bookPagingFor(url)
            }
            else -> {
                // This branch runs for any kind outside 0 to 28, and it requires second to be a
                // ContributorResult.Error.
                val result = second as ContributorResult.Error
                val partialContributor = result.partialContributor
                val contributorUrl = result.contributorUrl
                val viewModel = first as ContributorViewModel
                // A ContributorLoader built from the error's partial contributor and URL is
                // launched in the view model's scope, so it is bound to that view model's
                // lifetime, and invoke returns without waiting for it.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    0,
                    ContributorLoader(viewModel, partialContributor, contributorUrl, null),
                    3,
                )
            }
        }
        // This is reached by every branch that does not return early, so those callers receive
        // Unit.
        return Unit
    }
}
