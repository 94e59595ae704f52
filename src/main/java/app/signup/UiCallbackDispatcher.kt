/*
 * Packs many unrelated UI callbacks into one Function1 object. The constructor stores up to four
 * captured values and a caseId, and invoke casts both its argument and those values to the types
 * the chosen case needs before running that case. Secondary constructors reorder their arguments
 * into the capturedA to capturedD slots so that each case's casts line up; the other cases are
 * built with the primary constructor. Most cases return Unit, but the DisposableEffect case
 * returns the dispose result.
 */
package app.signup

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import androidx.navigation.NavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import app.playback.bookflow.TrackingEvents

import app.paging.AuthorsViewModel

import quanenex.SliderProgressState

import app.compose.screens.BookCardItem
import app.compose.screens.LazyItemContent
import app.compose.screens.SearchBadgeListener

import app.audioplayer.PlayerStopReason
import app.audioplayer.StoppedConsumptionBlock
import app.audioplayer.AutoPauseReason
import app.audioplayer.StoppedConsumptionUnknownBlock
import app.audioplayer.StoppedFinishedPlayback
import app.audioplayer.PlayerReleasedReason
import app.audioplayer.AutoPauseDialogReason
import app.audioplayer.StoppedPlaybackError
import app.audioplayer.UnknownStopReason
import app.audioplayer.StoppedByUserReason

import app.alertdialog.AlertDialogLauncher
import app.alertdialog.AlertDialogViewModel

import com.jalvolin.compose_ui.components.BookClicked
import com.jalvolin.compose_ui.components.BookHeaderClicked
import com.jalvolin.compose_ui.components.BookLongClicked
import app.booklist.compose.FindABookClickedEvent
import app.booklist.compose.BookEvent
import app.booklist.compose.SpacingLambda

import app.booklist.paging.BookList
import app.booklist.paging.items

import app.book.card.IconBadgeState

import app.ui.common2.showDialogOnce
import app.ui.common2.toPercent
import app.ui.common4.FollowAnimatedItemLambda

import app.util.requireActivity

import app.download3.DownloadViewModel

import app.coroutines.ItemListLoader

import app.developersettings.DeveloperSettingsViewModel

import app.player3.SliderPosition

import app.finish.PlayerActionDelegate

import app.analytics.AnalyticsEvent
import app.analytics.BookListCallbacks

import app.clickhelper.ClickHelper
import app.clickhelper.DefaultClickHelper

import app.contextmenu.ContextMenuViewModel

import app.book.CategoryUrlParameters

import app.options.BooksViewModel

import app.drabetro.FilterSectionItem
import app.drabetro.FilterSectionItemBuilder
import app.drabetro.SectionHeaderContent

import app.jaldalix.BookFilter
import app.jaldalix.MireTorData
import app.jaldalix.FilterSection
import app.jaldalix.LanguageSettingsData

import app.chapterlist.ChapterListItemData

import app.audioplayer.miniplayer.MiniPlayerViewModel

import app.alerts.AlertDialogHandler

import app.debug.DebugSettingsItemContent

import booklist.BookDetailsNavigator

import app.host.HostActivity

import timber.log.Timber

import audioplayer.fullscreen.BrareToNavigator

import com.jalvolin.android.R
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.findbook.FindABookActivity
import com.jalvolin.android.brareto.BrareToPromptActivity
import app.main.src.com.jalvolin.android.mybooks.list.MyBooksListActivity
import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog
import com.jalvolin.audioplayer.errormessage.PlaybackStoppedException
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.tracking.BadgeTrackingData

class UiCallbackDispatcher(
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {

    /**
     * Maps its arguments to A = LanguageSettingsData, B = show-more callback, C = filter-click
     * callback and D = the filter-data State, matching the casts in case 12.
     */
    constructor(f: State<*>, b: LanguageSettingsData, c: Function2<*, *, *>, d: Function1<*, *>) : this(b, d, c, f, 12)
    /**
     * Puts the Chapter in A, the item data in B, the Context in C and the click lambda in D, as
     * case 9 expects.
     */
    constructor(c: Context, b: Chapter, a: ChapterListItemData, d: Function0<*>) : this(b, a, c, d, 9)
    /**
     * Fills slot D with a MutableState, which case 2 reads through State<SliderProgressState>.
     */
    constructor(b: QuaneNexFragment, a: MutableFloatState, d: MutableState<*>, c: ComposeView) : this(b, a, c, d, 2)
    /**
     * Reorders into A = tracker, B = view model, C = navigator and D = activity for case 7.
     */
    constructor(a: BooksViewModel, c: BookDetailsNavigator, b: BookListCallbacks, d: HostActivity) : this(b, a, c, d, 7)
    /**
     * Passes caseId 13, which has no branch of its own, so invoke runs the player-stop handling in
     * the else branch.
     */
    constructor(b: BrareToNavigator, c: Context, a: MiniPlayerViewModel, d: AlertDialogViewModel) : this(b, a, c, d, 13)
    /**
     * Builds the seek-drag callback of case 11: A is the delegate, B the drag offset, C the slider
     * position and D the playback position.
     */
    constructor(b: PlayerActionDelegate, d: State<*>, a: MutableState<*>, c: MutableLongState) : this(b, a, c, d, 11)
    /**
     * Puts the BookList first and the retry callback second, which case 3 relies on.
     */
    constructor(b: BookList, c: ContextMenuViewModel, d: SearchBadgeListener, a: Function1<*, *>) : this(b, a, c, d, 3)

    /**
     * p1 is the value the caller passes to the callback, and its expected type depends on caseId.
     */
    override fun invoke(p1: Any?): Any? {
        // Every case except 4 falls through to return this Unit.
        val unit = Unit
        // Each case is a separate callback; the captured values depend on the case.
        when (caseId) {
            0 -> {
                // p1 is the action that starts signup and is only invoked after the terms check
                // below.
                val signupWithGoogle = p1 as Function0<*>
                val tracker = capturedA as BookListCallbacks
                val showSnackbar = capturedB as Function1<String, *>
                val context = capturedC as Context
                val acceptTermsAndConditions = capturedD as State<Boolean>
                val didAcceptPolicies = acceptTermsAndConditions.value
                val properties = LinkedHashMap<String, Any>()
                // Records the checkbox state at the time of the click, so the event is sent
                // whether or not signup proceeds.
                properties["did_accept_policies"] = didAcceptPolicies
                properties["type"] = "google"
                // The event goes to the tracker before the terms check, so rejected attempts are
                // tracked too.
                tracker.onSort(
                    TrackingEvents.createEvent(
                        1,
                        properties,
                        "schema_version",
                        "continue_create_account",
                        properties,
                    ),
                )
                // Reads the state again. If the terms are not accepted, a snackbar with the
                // localized message is shown instead of signing up.
                if (acceptTermsAndConditions.value) {
                    signupWithGoogle.invoke()
                } else {
                    showSnackbar.invoke(context.getString(R.string.must_accept_terms_and_policies))
                }
            }
            1 -> {
                // The cast checks that p1 is a DownloadFile, but the removal below uses the
                // LiveData's current value, not p1.
                val downloadFile = p1 as DownloadFile
                val currentDownload = capturedA as LiveData<DownloadFile?>
                val downloadViewModel = capturedB as DownloadViewModel
                val downloadCallbacks = capturedC as ItemListLoader
                val fileToBeRemovedMutable = capturedD as MutableLiveData<DownloadFile?>
                val file = currentDownload.value
                // If no download is current, nothing is removed and the pending-removal LiveData
                // keeps its value.
                if (file != null) {
                    // Runs in viewModelScope, so the work is cancelled when the view model is
                    // cleared.
                    downloadViewModel.viewModelScope.launch {
                        downloadCallbacks.removeBookFilesFromDownloadDatabase(
                            file,
                        )

                        // Cleared only after the removal call returns. If that call throws, the
                        // pending file stays set.
                        fileToBeRemovedMutable.value = null
                    }
                }
            }
            2 -> {
                // p1 is the raw slider value as a Float, possibly fractional.
                val sliderProgressPercent = p1 as Float
                val this_QuaneNexFragment = capturedA as QuaneNexFragment
                val progressState = capturedB as MutableFloatState
                val view = capturedC as ComposeView
                val sliderProgressState = capturedD as State<SliderProgressState>
                // For example, 42.6 rounds to 43 for the view model's Int-based progress, while
                // the local state below keeps 42.6.
                val roundedProgress = sliderProgressPercent.roundToInt()
                // Replaces the progress but keeps the existing maxProgress from the same state.
                this_QuaneNexFragment.readerViewModel.progressStateFlow.update {
                    SliderProgressState(roundedProgress, it.maxProgress)
                }
                progressState.floatValue = sliderProgressPercent

                // The ratio uses the unrounded value. For example, 42.6 with maxProgress 200 gives
                // 0.213 before toPercent formats it.
                val percent =
                    (sliderProgressPercent.toDouble() / (sliderProgressState.value.maxProgress)).toPercent()
                // binding must be non-null here; the !! throws a NullPointerException otherwise.
                this_QuaneNexFragment.binding!!.footerView.text =
                    view.resources.getString(
                        R.string.ebook_page_footer,
                        percent,
                    )
            }
            3 -> {
                val lazyListScope = p1 as LazyListScope
                val items = capturedA as BookList
                val onRetryClicked = capturedB as Function1<*, *>
                val bookDecorationViewModel = capturedC as ContextMenuViewModel
                val searchResultClickListener = capturedD as SearchBadgeListener
                // Adds one BookCardItem per entry of the paged list, each sharing the same
                // context-menu view model and badge listener.
                lazyListScope.items(items) { book ->
                    BookCardItem(
                        book = book,
                        contextMenuViewModel = bookDecorationViewModel,
                        menuProvider = searchResultClickListener,
                    )
                }

                // Added after all book items, so this extra item always sits at the end of the
                // list and receives the retry callback.
                lazyListScope.item {
                    LazyItemContent(
                        items = items,
                        onRetryClicked = onRetryClicked,
                    )
                }
            }
            4 -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val viewModel = capturedA as AuthorsViewModel
                val booksListState = capturedB as LazyListState
                val authorsListState = capturedC as LazyListState
                val narratorsListState = capturedD as LazyListState
                // The only case that returns a value: the DisposableEffectResult. The three list
                // states are saved when the effect leaves composition or restarts.
                return disposableEffectScope.onDispose {
                    viewModel.saveListStates(
                        booksListState,
                        authorsListState,
                        narratorsListState,
                    )
                }
            }
            5 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val currentValue = capturedA as String
                val contentDescription = capturedB as String
                val hapticFeedback = capturedC as HapticFeedback
                val onItemClick = capturedD as () -> Unit
                // Joins the value and the description with a space. For example, "3" and "items"
                // give "3 items".
                semantics.contentDescription = "$currentValue $contentDescription"
                semantics.role = Role.Button
                // Sets the accessibility click action. The item callback runs before the haptic
                // feedback, and returning true reports the action as handled.
                semantics.onClick {
                    onItemClick()
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    true
                }
            }
            6 -> {
                // The Boolean argument is only type-checked and does not affect the click.
                p1 as Boolean
                val onClick = capturedA as (Book, BadgeTrackingData) -> Unit
                val book = capturedB as Book
                // Either badge may be null, which gives a null id in the tracking data.
                val primaryBadge = capturedC as IconBadgeState?
                val secondaryBadge = capturedD as IconBadgeState?
                onClick(
                    book,
                    BadgeTrackingData(
                        primaryBadgeId = primaryBadge?.id,
                        secondaryBadgeId = secondaryBadge?.id,
                    ),
                )
            }
            7 -> {
                val it = p1 as BookEvent
                val tracker = capturedA as BookListCallbacks
                val viewModel = capturedB as BooksViewModel
                val userBooksNavigation = capturedC as BookDetailsNavigator
                val activity = capturedD as HostActivity
                // Events other than the four subtypes below cause no action.
                when (it) {
                    is BookClicked -> {
                        val book = it.book
                        val bookId = book.id
                        val primaryBadgeId = it.badgeTrackingData.primaryBadgeId
                        val secondaryBadgeId = it.badgeTrackingData.secondaryBadgeId
                        // Only non-null optional values are added. For example, a book with no
                        // tracking id and a primary badge id gets just book_id and
                        // primary_badge_id.
                        val properties = LinkedHashMap<String, Any>()
                        properties["book_id"] = bookId
                        val trackingId = it.trackingId
                        if (trackingId != null) {
                            properties["list_tracking_id"] = trackingId
                        }
                        if (primaryBadgeId != null) {
                            properties["primary_badge_id"] = primaryBadgeId
                        }
                        if (secondaryBadgeId != null) {
                            properties["secondary_badge_id"] = secondaryBadgeId
                        }
                        val event = TrackingEvents.createEvent(
                            3,
                            properties,
                            "schema_version",
                            "open_book",
                            properties,
                        )

                        // The open event is sent before navigation starts.
                        tracker.onSort(event)
                        userBooksNavigation.openBookDetails(activity, book)
                    }
                    is BookLongClicked -> {
                        // A long click opens the context menu and passes the same tracking data a
                        // click would send.
                        viewModel.openContextMenu(
                            book = it.book,
                            trackingId = it.trackingId,
                            badgeTrackingData = it.badgeTrackingData,
                        )
                    }
                    is FindABookClickedEvent -> {
                        // resolveStartDestination runs in viewModelScope, so it is tied to the
                        // view model's lifetime rather than to this callback.
                        viewModel.viewModelScope.launch {
                            viewModel.resolveStartDestination()
                        }
                    }
                    is BookHeaderClicked -> activity.startActivity(Intent(activity, MyBooksListActivity::class.java))
                }
            }
            8 -> {
                val categories = p1 as List<String>
                val actionLink = capturedB as String
                val clickHelper = capturedC as ClickHelper
                val activity = capturedD as HostActivity
                val categoryUrlParameters = CategoryUrlParameters(categories)
                // Null when actionLink does not parse as an HTTP(S) URL. The loop then adds
                // nothing, and url falls back to the unchanged link.
                val urlBuilder = actionLink.toHttpUrlOrNull()?.newBuilder()
                // Adds one repeated "category" parameter per entry. For example, ["a","b"] appends
                // category=a&category=b.
                for (category in categoryUrlParameters.categories) {
                    urlBuilder?.addQueryParameter("category", category)
                }
                val url = urlBuilder?.build()?.toString() ?: actionLink

                // Requires the DefaultClickHelper implementation to reach its tracker; any other
                // ClickHelper throws ClassCastException.
                val clickHelperImpl = clickHelper as DefaultClickHelper
                val properties = LinkedHashMap<String, Any>()
                // Tracks the number of categories chosen, not their names.
                properties["categories_selected"] = categories.size
                properties["schema_version"] = 1
                clickHelperImpl.tracker.onSort(AnalyticsEvent("find_a_book_by_categories", properties))

                val intent = Intent(activity, FindABookActivity::class.java)
                intent.putExtra("dynamic_content_url_extras", url)
                // Both extras are read by FindABookActivity; the URL carries the chosen
                // categories.
                intent.putExtra("is_recommendations_intent", true)
                activity.startActivity(intent)
            }
            9 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val chapter = capturedA as Chapter
                val chapterListItemState = capturedB as ChapterListItemData
                val context = capturedC as Context
                val onItemClick = capturedD as () -> Unit
                semantics.role = Role.Button
                // An active chapter's title is wrapped in the playing_title format string so
                // screen readers announce it as playing.
                var title = chapter.title
                if (chapterListItemState.isActive) {
                    title = context.getString(R.string.playing_title, title)
                }
                semantics.contentDescription = title
                // Returns true so the accessibility click counts as handled after onItemClick
                // runs.
                semantics.onClick {
                    onItemClick()
                    true
                }
            }
            10 -> {
                val lazyListScope = p1 as LazyListScope
                val viewModel = capturedA as DeveloperSettingsViewModel
                val navController = capturedB as NavController
                val context = capturedC as Context
                val scope = capturedD as CoroutineScope
                // Adds a single item that hosts the whole debug settings content.
                lazyListScope.item {
                    DebugSettingsItemContent(
                        viewModel = viewModel,
                        navController = navController,
                        context = context,
                        scope = scope,
                    )
                }
            }
            11 -> {
                val it = p1 as Offset
                val this_PlayerActionDelegate = capturedA as PlayerActionDelegate
                val dragOffset = capturedB as MutableState<Offset>
                val seekSliderPosition = capturedC as MutableLongState
                val positionMs = capturedD as State<SliderPosition?>
                // Syncs the playback position first, then stores the drag offset and resets the
                // slider to the synced position.
                this_PlayerActionDelegate.syncPlaybackPosition()
                dragOffset.value = it
                // Falls back to 0 when no position is known yet.
                seekSliderPosition.longValue = positionMs.value?.positionMs ?: 0L
            }
            12 -> {
                val lazyListScope = p1 as LazyListScope
                val languageSettings = capturedA as LanguageSettingsData
                val showMoreClicked = capturedB as (FilterSection) -> Unit
                val filterClicked = capturedC as (BookFilter, FilterSection) -> Unit
                val mireTorInfoState = capturedD as State<MireTorData>
                // Each non-empty section emits, in order: a keyed header, keyed filters, an
                // optional show-more item, an optional language header and a spacer.
                mireTorInfoState.value.filterSections.forEach { filterSection ->
                    if (filterSection.mireTor.isEmpty()) return@forEach

                    // Lazy list keys must be unique. A section key and the key built from section
                    // key and filter value must not repeat within the list, or Compose throws.
                    lazyListScope.item(key = filterSection.key) {
                        FilterSectionItem(filterSection = filterSection)
                    }

                    val shouldLimitNumberOfFiltersShown =
                        filterSection.key == "audioduration" || filterSection.key == "contenttypetag"
                    // For example, an "audioduration" section with 7 filters shows 5, and a
                    // section with another key shows 3.
                    val maxNumberOfFiltersShown = if (shouldLimitNumberOfFiltersShown) 5 else 3

                    filterSection.mireTor.take(maxNumberOfFiltersShown).forEach { bookFilter ->
                        lazyListScope.item(key = TrackingEvents.itemKey(filterSection.key, bookFilter.value)) {
                            FilterSectionItemBuilder(
                                bookFilter = bookFilter,
                                filterSection = filterSection,
                                onFilterClicked = filterClicked,
                            )
                        }
                    }

                    // Filters past the limit are collapsed behind a "show more" item.
                    val hasMoreFiltersToShow = filterSection.mireTor.size > maxNumberOfFiltersShown
                    // In the 7-filter example, the two hidden filters are checked for selection,
                    // so the show-more item can show how many selected filters it hides.
                    if (hasMoreFiltersToShow) {
                        val numberOfSelectedAndNotShownFilters = filterSection

                            .mireTor
                            .drop(maxNumberOfFiltersShown)
                            .count { it.isSelected }

                        lazyListScope.item {
                            FollowAnimatedItemLambda(
                                numberOfSelectedAndNotShownFilters = numberOfSelectedAndNotShownFilters,
                                onShowMoreFiltersClicked = showMoreClicked,
                                filterSection = filterSection,
                            )
                        }
                    }

                    // The language settings header is added only after the "language" section and
                    // only when enabled.
                    if (languageSettings.showLanguageSettings && filterSection.key == "language") {
                        lazyListScope.item {
                            SectionHeaderContent(languageSettings = languageSettings)
                        }
                    }

                    // The spacer follows everything else in the section, so it also separates it
                    // from the next section.
                    lazyListScope.item {
                        SpacingLambda(
                            spacingBelowAnimatedItem =
                                when {
                                    // The "language" case is checked first, so a language section
                                    // gets 16.dp even when it has a show-more item. A section with
                                    // a show-more item gets 0.dp, and any other section gets
                                    // 32.dp.
                                    filterSection.key == "language" -> 16.dp
                                    hasMoreFiltersToShow -> 0.dp
                                    else -> 32.dp
                                },
                        )
                    }
                }
            }
            else -> {
                val it = p1 as PlayerStopReason
                val brareToNavigator = capturedA as BrareToNavigator
                val miniPlayerViewModel = capturedB as MiniPlayerViewModel
                val context = capturedC as Context
                val alertDialogViewModel = capturedD as AlertDialogViewModel
                // Every stop reason is logged before it is handled, including those with empty
                // branches.
                Timber.i("Player stopped because of reason: $it")
                when (it) {
                    is StoppedFinishedPlayback -> {
                        // Starts the prompt screen with the finished book's id and the narration
                        // rating flag.
                        val activity = context.requireActivity()
                        val intent = Intent(activity, BrareToPromptActivity::class.java)
                        intent.putExtra("bookId", it.bookId)
                        intent.putExtra("shouldShowNarrationRating", true)
                        activity.startActivity(intent)
                    }
                    // Stops with reasons that have an empty branch are only logged.
                    StoppedByUserReason -> {}
                    is StoppedConsumptionBlock -> {
                        // A missing owner is passed as an empty string. This dialog is shown with
                        // false as the third argument, unlike the error dialogs below.
                        AlertDialogLauncher.show(
                            context.requireActivity(),
                            DialogType.ConsumptionBlocked(it.owner.orEmpty()),
                            false,
                        )
                    }
                    is StoppedConsumptionUnknownBlock -> {}
                    is StoppedPlaybackError -> {
                        // Report the error together with whether the audio file was downloaded
                        val isDownloaded =
                            miniPlayerViewModel
                                .progressFlow
                                .state.value
                                ?.isDownloaded ?: false
                        // The stop reason's text becomes the cause of the logged exception, and
                        // the download state defaults to false when no progress state is present.
                        Timber.e(
                            cause = PlaybackStoppedException(it.toString()),
                            message = "Is the audio file downloaded: $isDownloaded",
                        )
                        // A non-null recoverAsset shows the player error with its message;
                        // otherwise a general error dialog is shown.
                        if (it.recoverAsset != null) {
                            AlertDialogLauncher.show(
                                context.requireActivity(),
                                DialogType.PlayerError(
                                    it.errorMessage,
                                ),
                                true,
                            )
                        } else {
                            AlertDialogLauncher.show(
                                context.requireActivity(),
                                DialogType.GeneralError(),
                                true,
                            )
                        }
                    }
                    PlayerReleasedReason -> {}
                    is AutoPauseReason -> {
                        // Creates a handler for this one call with the activity, token source and
                        // dialog view model, then reports that the listening cap was reached.
                        AlertDialogHandler(
                            activity = context.requireActivity(),
                            tokenSource = brareToNavigator.tokenSource,
                            dialogViewModel = alertDialogViewModel,
                        ).onListeningCapReached()
                    }
                    AutoPauseDialogReason -> {
                        // Uses the activity's fragment manager. showDialogOnce receives a fixed
                        // tag, which identifies this dialog on later calls.
                        val supportFragmentManager = context.requireActivity().supportFragmentManager
                        PlayerAutoPauseDialog().showDialogOnce(
                            supportFragmentManager,
                            "PlayerAutoPauseDialog",
                        )
                    }
                    UnknownStopReason -> {}
                }
            }
        }
        // All cases except 4 return Unit.
        return unit
    }
}
