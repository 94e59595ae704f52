/*
 * Packs many unrelated UI reactions into one invokable object. A constructor stores an integer
 * kind and up to three untyped values, and invoke switches on kind and casts those values back to
 * the types that branch expects. Each branch then tracks events, updates state, starts activities
 * or builds objects. Most branches return Unit, but kinds 8, 12, 13 and 18 return a Boolean, a
 * paging source or a sheet state, so callers must know which kind they hold. Nothing is checked at
 * construction, so a value in the wrong slot only surfaces as a ClassCastException when invoke
 * runs.
 */
package app.ui.compose

import S.b1_2
import V.Q0_2
import V.S_2
import V.X_2
import ah.D_2
import ah.E_2
import analytics.Tracker
import analytics.TrackingAction
import analytics.TrackingEvent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import bookcards.BookCardState
import app.bookdetail.BookDetailsIntents
import app.bookdetail.BookDetailsViewModel
import bookdetails.ShowAllReviewsJob
import app.bookdetails.sections.RatingSectionData
import app.booklist.compose.BookHeaderClicked
import bookevents.LoadingClickJob
import com.jalvolin.android.bookheader.CoverData
import bookheader.HeaderClickCallbacks
import app.bookheader.HeaderClickType
import app.booklist2.BookListPagingSource
import app.booklist3.BookListFetcher
import bookmarklist.BookmarkClickListener
import app.bookmarks2.BookmarksViewModel
import bookmarks.DeleteModeEnabled
import bookmarks.NavigateToBookmarkJob
import callbacks.LocatorAction
import com.jalvolin.android.contributor.ContributorListActivity
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment
import app.ixdarix.Author
import app.ixdarix.BookHeader
import app.ixdarix.ContextMenuViewModel
import app.ixdarix.DismissEvent
import app.ixdarix.Download
import contextmenu.SeriesLink
import app.ixdarix.SwitchToAudioPlayer
import app.ixdarix.SwitchToReader
import contextmenu.ContextMenuConfig
import contextmenunavigation.DefaultContextMenuNavigator
import contributor.ContributorIntents
import app.contributor.ContributorData
import app.developersettings.DeveloperSettingsViewModel
import app.debug.FetchFirebaseTokenAction
import dh.e0
import downloads.DownloadSectionUiData
import dynamiccontentactions.DefaultClickHelper
import dynamiccontentclicks.ContentClickListener
import dynamiccontentui.DynamicContentClickListener
import dynamiccontentui.UpdateBookStateJob
import Eg.r_2
import Eg.z_2
import errorhandling.ErrorAction
import flows.FlowAction
import hometabs.HomeTabIntents
import lifecycleutils.LifecycleLaunch
import app.links.LinkItem
import links.TextWithLink
import loginsheet.LoginSheetDismissal
import loginsheet.LoginSheetState
import loginsheet.SheetVisibility
import m.j_2
import app.progress.DownloadSection
import app.progress.SwitchToAudioPlayerSection
import app.progress.SwitchToReaderSection
import readerui.ReaderAction
import quanenex.SliderProgressState
import reviews.ExpandedToggled
import reviews.ReviewClickListener
import reviews.ReviewInteractions
import reviews.UpvoteToggled
import s3.B_2
import seriesnavigation.SeriesIntents
import app.content.SeriesPagingSource
import app.audioplayer4.LoadSkipTimesContinuation
import app.audioplayer4.SkipTimeSettingsViewModel
import app.audioplayer4.SkipTimeSyncContinuation
import dalrorel.InterestsDoneJob
import app.drararia.DalroRelViewModel
import tasteprofilemodel.DalroRelVariant
import tracking.EventFactory
import u0.a_2
import u0.b_2
import uiutils.ContextUtils
import timber.log.Timber
import z.m_2

/** Several small UI callbacks in one class; [kind] selects which one [invoke] runs. */
class DispatchingAction : () -> Any {

    /**
     * Branch selector read on each invoke. Values 0 through 28 have their own branches, and every
     * other value, negatives included, falls through to the final else branch.
     */
    val kind: Int
    /**
     * Untyped payload slots. Which slot holds which object differs per kind, so the argument order
     * must match the casts in that kind's branch. For example, kind 3 keeps the slider state in
     * first but the fragment in second.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(fragment: QuaneNexFragment, progressState: X_2, sliderProgressState: S_2<*>) {
        // Kind 3 layout: the slider state goes to first, the fragment to second and the progress
        // object to third, matching the reads in branch 3.
        kind = 3
        second = fragment
        third = progressState
        first = sliderProgressState
    }

    /**
     * Generic form in which the caller picks kind directly. The three values must be ordered
     * exactly as the chosen branch casts them, because nothing validates the pairing.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(spec: m_2?, onValueChange: Function1<*, *>?) {
        // Fixes kind 18 and seeds first with SheetVisibility.Hidden, so an object built this way
        // always produces a LoginSheetState that starts Hidden.
        kind = 18
        first = SheetVisibility.Hidden
        second = spec
        third = onValueChange
    }

    /**
     * Casts to generic and function types such as () -> Boolean are checked only against the
     * erased class. A lambda with the wrong parameter types therefore passes the cast and fails
     * only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // The result type depends on kind. Kind 8 returns true, kinds 12, 13 and 18 return newly
        // built objects, and the rest return Unit.
        return when (kind) {
            0 -> {
                val deleteUserBookmarksEditModeState = first as Q0_2<*>
                val clickListener = second as BookmarkClickListener
                val userBookmark = third as UserBookmark
                // Delete mode decides the outcome. When the state value is DeleteModeEnabled, the
                // bookmark is only added to the selection. Otherwise the tap tracks
                // navigate_to_bookmark, hands NavigateToBookmarkJob to E_2.y with the view model's
                // viewModelScope, and then invokes onNavigated.
                if (deleteUserBookmarksEditModeState.value is DeleteModeEnabled) {
                    clickListener.selectForDeletion(userBookmark)
                } else {
                    // The listener's viewModel is cast to BookmarksViewModel, so a listener
                    // holding another view model type throws here.
                    val viewModel = clickListener.viewModel as BookmarksViewModel
                    val map = LinkedHashMap<String, Any?>()
                    val event = EventFactory.schemaEvent(1, map, "schema_version", "navigate_to_bookmark", map)
                    viewModel.tracker.track(event)
                    // onNavigated runs as soon as the E_2.y call returns.
                    E_2.y(viewModel.viewModelScope, null, 0, NavigateToBookmarkJob(viewModel, userBookmark, null), 3)
                    (clickListener.onNavigated as () -> Any?).invoke()
                }
                Unit
            }
            1 -> {
                val navController = first as B_2
                val canDismissLoginSheet = second as () -> Boolean
                val dismiss = third as (LoginSheetDismissal) -> Any?
                if (!navController.l() && canDismissLoginSheet()) {
                    dismiss(LoginSheetDismissal(false))
                }
                Unit
            }
            2 -> {
                val snackbarHostState = first as b1_2
                val snackbarIndefiniteHostState = second as b1_2
                val snackbarIndefiniteIsShowingState = third as S_2<Boolean>
                // Each host state is read through a(), and a() is called on the result only when
                // it is non-null. The indefinite flag is then set to false whether or not either
                // call ran.
                snackbarHostState.a()?.a()
                snackbarIndefiniteHostState.a()?.a()
                snackbarIndefiniteIsShowingState.value = false
                Unit
            }
            3 -> {
                val fragment = second as QuaneNexFragment
                val progressState = third as X_2
                val sliderProgressState = first as Q0_2<*>
                val readerController = fragment.readerController
                // Navigation is attempted only when the fragment has a reader controller, but the
                // scrub_page_position event below is tracked in every case.
                if (readerController != null) {
                    // Turns the slider position into a fraction of the maximum. For example, h() =
                    // 30 with maxProgress = 120 gives 0.25.
                    val fraction = progressState.h().toDouble() / (sliderProgressState.value as SliderProgressState).maxProgress
                    // The locator callback is built before the code knows whether a timeline
                    // exists.
                    val onLocatorFetched = ReaderAction(fragment, 15)
                    val timeline = readerController.timeline
                    if (timeline != null) {
                        // Scales the fraction to the timeline length and truncates toward zero.
                        // For example, 0.25 of a length of 403 is 100.75, which is stored as 100.
                        val position = (timeline.length * fraction).toInt()
                        val currentTimeline = readerController.timeline
                        if (currentTimeline == null) {
                            Timber.d("Cannot navigate without timeline")
                        } else {
                            // fetchLocator receives the target position, a LocatorAction of kind 6
                            // wrapping the callback and the controller, and an ErrorAction of kind
                            // 17.
                            currentTimeline.fetchLocator(position, LocatorAction(6, onLocatorFetched, readerController), ErrorAction(17))
                        }
                    } else {
                        Timber.d("Cannot navigate without page info")
                    }
                }
                val tracker = fragment.tracker
                val map = LinkedHashMap<String, Any?>()
                tracker.track(EventFactory.schemaEvent(1, map, "schema_version", "scrub_page_position", map))
                Unit
            }
            4 -> {
                val variant = first as DalroRelVariant
                val tracker = second as Tracker
                val onCloseClicked = third as () -> Any?
                if (variant == DalroRelVariant.INTERESTS_DONE) {
                    val map = LinkedHashMap<String, Any?>()
                    tracker.track(EventFactory.schemaEvent(1, map, "schema_version", "cancel_taste_profile_flow", map))
                }
                onCloseClicked()
                Unit
            }
            5 -> {
                val tracker = second as Tracker
                val navController = third as B_2
                val viewModel = first as DalroRelViewModel
                // The order is fixed: InterestsDoneJob is handed to E_2.y first, then the
                // interactions are tracked, then B_2.k is called with the
                // taste_profile_interests_done_screen route.
                E_2.y(viewModel.viewModelScope, null, 0, InterestsDoneJob(viewModel, null), 3)
                viewModel.trackInteractions(tracker)
                B_2.k(navController, "taste_profile_interests_done_screen", null, 6)
                Unit
            }
            6 -> {
                val tracker = second as Tracker
                val onCloseClicked = third as () -> Any?
                (first as DalroRelViewModel).trackInteractions(tracker)
                val map = LinkedHashMap<String, Any?>()
                tracker.track(EventFactory.schemaEvent(1, map, "schema_version", "cancel_taste_profile_flow", map))
                onCloseClicked()
                Unit
            }
            7 -> {
                val tracker = first as Tracker
                val viewModel = second as BookDetailsViewModel
                // Unlike the empty maps in other branches, this map is built from the pair context
                // and rating_summary before the schema event is created.
                val map = EventFactory.singleEntryMap("context", "rating_summary")
                tracker.track(EventFactory.schemaEvent(1, map, "schema_version", "open_ratings_and_reviews", map))
                val book = (third as RatingSectionData).book
                // The book comes from the rating section data, and ShowAllReviewsJob is handed to
                // E_2.y only after tracking.
                E_2.y(viewModel.viewModelScope, null, 0, ShowAllReviewsJob(viewModel, book, null), 3)
                Unit
            }
            8 -> {
                val onClick = first as (String) -> Any?
                val textWithLink = third as TextWithLink
                val linkItems = second as List<LinkItem>?
                val url = if (linkItems != null) {
                    linkItems.first { it.key == textWithLink.linkKey }.url ?: ""
                } else {
                    ""
                }
                onClick(url)
                // Returns true, unlike the Unit returned by most branches.
                true
            }
            9 -> {
                val hapticFeedback = first as a_2
                val clickCallbacks = second as HeaderClickCallbacks
                val coverData = third as CoverData
                (hapticFeedback as b_2).a(0)
                val bookHeaderData = coverData.bookHeaderData
                clickCallbacks.onHeaderClick(HeaderClickType.CoverLongClicked, bookHeaderData)
                clickCallbacks.onHeaderClick(HeaderClickType.ContextMenuHintClicked, bookHeaderData)
                Unit
            }
            10 -> {
                val coroutineScope = first as D_2
                val onClick = second as () -> Any?
                val isLoading = third as S_2<Boolean>
                // Only packs the click and the loading flag into LoadingClickJob for E_2.y on the
                // stored scope. This branch itself neither calls onClick nor touches isLoading.
                E_2.y(coroutineScope, null, 0, LoadingClickJob(onClick, isLoading, null), 3)
                Unit
            }
            11 -> {
                val handleClickEvent = first as (BookHeaderClicked) -> Any?
                handleClickEvent(BookHeaderClicked(second as String?, third as String?, z_2.b))
                Unit
            }
            12 -> {
                val url = first as String
                val fetcher = second as BookListFetcher
                val metadataFlow = third as e0<*>
                // A FlowAction of kind 26 wraps the metadata flow and is passed into the paging
                // source. Each invoke returns a fresh BookListPagingSource built from the
                // fetcher's cache, storage and connectivity dependencies.
                val onMetadata = FlowAction(metadataFlow, 26)
                BookListPagingSource(url, fetcher.contentCache, fetcher.marketStorage, fetcher.connectivityChecker, onMetadata)
            }
            13 -> {
                val fetcher = first as BookListFetcher
                val url = second as String
                val seriesMetaData = third as (Any?) -> Unit
                // Returns a new SeriesPagingSource on every call. The slot order differs from kind
                // 12: here the fetcher is in first and the url in second.
                SeriesPagingSource(fetcher.audioCache, fetcher.userBooksRepository, url, seriesMetaData)
            }
            14 -> {
                val hapticFeedback = first as a_2
                val clickListener = second as ContentClickListener
                (hapticFeedback as b_2).a(0)
                val listener = clickListener as DynamicContentClickListener
                val book = third as Book?
                if (book != null) {
                    val item = listener.item
                    val tags = item.tags
                    val trackingId = item.trackingId
                    val noBadges = BadgeTrackingData.NO_BADGES
                    (listener.clickHelper as DefaultClickHelper).openBookDetails(listener.activity, book, noBadges, true, tags, trackingId, null)
                }
                Unit
            }
            15 -> {
                val clickListener = second as ContentClickListener
                val book = first as Book?
                if (book != null) {
                    val userBookState = (third as BookCardState).userBookState
                    val listener = clickListener as DynamicContentClickListener
                    val clickHelper = listener.clickHelper
                    val activity = listener.activity
                    LifecycleLaunch.launchInLifecycleScope(activity, UpdateBookStateJob(clickHelper, activity, userBookState, book, null))
                }
                Unit
            }
            16 -> {
                val isExpanded = first as S_2<Boolean>
                val clickListener = second as ReviewClickListener
                val review = third as Review
                // Flips the stored flag and reports the new value. For example, true becomes false
                // and ExpandedToggled(false) is sent with the review.
                val expanded = !isExpanded.value
                isExpanded.value = expanded
                clickListener.onReviewEvent(ExpandedToggled(expanded), review)
                Unit
            }
            17 -> {
                val clickListener = first as ReviewClickListener
                val review = third as Review
                // Reports the opposite of the current upvote flag without storing anything here.
                // For example, isUpvoted true sends UpvoteToggled(false).
                val upvoted = !(second as ReviewInteractions).isUpvoted
                clickListener.onReviewEvent(UpvoteToggled(upvoted), review)
                Unit
            }
            18 -> {
                val initialValue = first as SheetVisibility
                // Returns a new LoginSheetState on each call, built from the three slots as they
                // stand.
                LoginSheetState(initialValue, second as m_2?, third as Function1<*, *>?)
            }
            19 -> {
                val navigator = (first as ContextMenuViewModel).navigator
                val authors = (third as Author).authors
                val defaultNavigator = navigator as DefaultContextMenuNavigator
                val context = second as Context
                // More than one author opens ContributorListActivity with the whole list under the
                // contributor-data extra, and nothing is tracked. Otherwise the result of
                // r_2.G0(authors) is cast to Book.Contributor, its id is tracked as contributor_id
                // under open_contributor, and then its intent is started.
                if (authors.size > 1) {
                    val role = Book.Contributor.Role.Author
                    val contributorData = ContributorData(authors, role)
                    val intent = Intent(context, ContributorListActivity::class.java)
                    intent.putExtra("contributor-data", contributorData)
                    context.startActivity(intent)
                } else {
                    val contributor = r_2.G0(authors) as Book.Contributor
                    val contributorId = contributor.id
                    val map = LinkedHashMap<String, Any?>()
                    map["contributor_id"] = contributorId
                    val event = EventFactory.schemaEvent(1, map, "schema_version", "open_contributor", map)
                    defaultNavigator.tracker.track(event)
                    context.startActivity(ContributorIntents.createIntent(context, contributor))
                }
                Unit
            }
            20 -> {
                val navigator = (first as ContextMenuViewModel).navigator
                val book = (third as BookHeader).book
                val defaultNavigator = navigator as DefaultContextMenuNavigator
                val context = second as Context
                val id = book.id
                // This event is built directly rather than through EventFactory. schema_version is
                // set to 3 in the map alongside book_id, and the event is tracked before the
                // details activity starts.
                val map: MutableMap<String, Any?> = LinkedHashMap()
                map["book_id"] = id
                map["schema_version"] = 3
                val event = TrackingEvent("open_book", map)
                defaultNavigator.tracker.track(event)
                context.startActivity(BookDetailsIntents.createIntent(book, context))
                Unit
            }
            21 -> {
                val navigator = (first as ContextMenuViewModel).navigator
                val series = (third as SeriesLink).series
                val defaultNavigator = navigator as DefaultContextMenuNavigator
                val context = second as Context
                val id = series.id
                val map: MutableMap<String, Any?> = LinkedHashMap()
                map["series_id"] = id
                // Same pattern as the book branch, but with series_id and schema_version 2. The
                // series intent receives the id, the name and a null fourth argument.
                map["schema_version"] = 2
                val event = TrackingEvent("open_series", map)
                defaultNavigator.tracker.track(event)
                context.startActivity(SeriesIntents.createSeriesIntent(context, series.id, series.name, null))
                Unit
            }
            22 -> {
                val onClick = first as (Any, TrackingAction?) -> Any?
                val section = second as DownloadSection
                val downloadSectionUiData = third as DownloadSectionUiData
                val book = section.book
                // trackingAction comes from the UI data and may be null. Kinds 23 and 24 instead
                // pass the fixed actions SwitchToReading and SwitchToListening.
                onClick(Download(book), downloadSectionUiData.trackingAction as TrackingAction?)
                Unit
            }
            23 -> {
                val onClick = first as (Any, TrackingAction?) -> Any?
                val section = second as SwitchToReaderSection
                // The third slot is cast to j_2 and passed into SwitchToReader with the section's
                // book.
                val activity = third as j_2
                val book = section.book
                onClick(SwitchToReader(book, activity), TrackingAction.SwitchToReading)
                Unit
            }
            24 -> {
                val onClick = first as (Any, TrackingAction?) -> Any?
                val section = second as SwitchToAudioPlayerSection
                // Mirrors kind 23, but wraps the book and the j_2 value in SwitchToAudioPlayer.
                val activity = third as j_2
                val book = section.book
                onClick(SwitchToAudioPlayer(book, activity), TrackingAction.SwitchToListening)
                Unit
            }
            25 -> {
                val dismissEvent = first as DismissEvent
                val config = second as ContextMenuConfig
                val context = third as j_2
                // onDismiss runs first when it is present. The activity is finished only when the
                // dismissal is a navigation action and the config enables
                // finishActivityOnNavigation, so a plain dismissal never finishes it.
                dismissEvent.onDismiss?.invoke()
                if (dismissEvent.isNavigationAction && config.finishActivityOnNavigation) {
                    ContextUtils.requireActivity(context).finish()
                }
                Unit
            }
            26 -> {
                val item = first as DynamicContentItem
                val activity = third as j_2
                // Only SearchAppLink opens the search tab. Every other content type goes to the
                // inspiration tab with the argument 0.
                when (item.dynamicContentType) {
                    DynamicContentItem.DynamicContentType.SearchAppLink -> HomeTabIntents.openSearchTab(activity)
                    else -> HomeTabIntents.openInspirationTab(activity, 0)
                }
                Unit
            }
            27 -> {
                val viewModel = first as SkipTimeSettingsViewModel
                val direction = second as AudioPlayerSkipTime.Direction
                val onBackPressed = third as () -> Any?
                E_2.y(viewModel.viewModelScope, null, 0, SkipTimeSyncContinuation(viewModel, null), 3)
                E_2.y(viewModel.viewModelScope, null, 0, LoadSkipTimesContinuation(viewModel, direction, null), 3)
                onBackPressed()
                Unit
            }
            28 -> {
                val scope = first as D_2
                val viewModel = second as DeveloperSettingsViewModel
                val context = third as Context
                // Passes FetchFirebaseTokenAction, built from the view model and the context, to
                // E_2.y on the supplied scope.
                E_2.y(scope, null, 0, FetchFirebaseTokenAction(viewModel, context, null), 3)
                Unit
            }
            else -> {
                // Reached for any kind outside 0 to 28. The Boolean in the first slot decides the
                // action: true calls l() on the second slot, and false calls onCloseRequested on
                // the fragment. The third slot must be a BaseFiltersBottomSheetFragment or the
                // cast throws.
                val showBackButton = first as S_2<*>
                val navController = second as B_2
                val fragment: BaseBottomSheetDialogFragment = third as BaseFiltersBottomSheetFragment
                if (showBackButton.value as Boolean) {
                    navController.l()
                } else {
                    fragment.onCloseRequested()
                }
                Unit
            }
        }
    }
}
