/*
 * Runs one of thirty small UI, analytics and notification actions, chosen by an integer kind, as a
 * single reusable no-argument function object. Each branch casts firstArg and secondArg to the
 * types that kind expects. A mismatched pair fails with a ClassCastException only when the object
 * is invoked, not when it is built. Most branches run side effects (tracking, navigation, state
 * updates, callbacks) and return Unit. Kind 0 returns a new inbox paging source, kinds 8 and 9
 * return an unbuilt notification builder, and the callback-only kinds return the callback's
 * result.
 */
package app.book.repository

import V.Q0_2
import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.analytics.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import app.analytics.TrackingScreen
import app.audioplayer.AudioPlayerFacade
import app.bookdetail.Category2 as Category
import com.jalvolin.android.bookdetails.components.ContributorSectionData
import app.bookdetails.sections.RatingSectionData
import app.bookdetails.sections.UiBadge
import app.bookdetails2.BookState
import com.jalvolin.android.bookheader.CoverData
import app.bookheader.HeaderClickType
import app.ui.sheet.SheetEventListener
import com.jalvolin.audioplayer.ui.BookmarkClickListener
import app.bookmarks.BookmarksSuccess
import com.jalvolin.search.EmptyResult
import app.bookmarks.BookmarksResult
import app.bookmarks2.BookmarksViewModel
import app.bookstate.BookNotifier
import app.bookstate.BroadcastStateHolder
import app.bottomsheet.BottomSheetDismissEvent
import app.browse.ui.BookInteraction
import app.browse.ui.DalroRelViewModel
import app.createaccount.CreateAccountClick
import app.coroutines.DownloadNotification
import app.download2.SelectedBooks
import app.ebook.prepare.PrepareBookSynchFailed
import app.logging.Logger2
import app.onboarding.OnboardingType
import app.onboarding.OnboardingTypeA
import app.onboarding.OnboardingTypeB
import app.playback.autostop.AutoStopViewModel
import app.screens.LoginSheetLauncher
import signup.LoginFailed
import app.ui.support.AppUtils
import app.viewext.hide
import app.viewmodel.ReviewVariant
import app.visibility.VisibilityController
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.brareto.BrareToBottomSheetDialog
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog
import com.jalvolin.common.view.ErrorView
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Bookmark
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.SearchSuggestion
import kotlinx.coroutines.launch

/**
 * Stores no state besides its three constructor values, so each invocation repeats the selected
 * action from scratch with the same arguments.
 */
class ActionCallback(
    val kind: Int,
    val firstArg: Any,
    val secondArg: Any,
) : () -> Any? {

    /**
     * Takes the function argument first, accepts only a one-argument function as secondArg, and
     * forwards by name to the primary constructor.
     */
    constructor(secondArg: Function1<*, *>, kind: Int, firstArg: Any) : this(kind = kind, firstArg = firstArg, secondArg = secondArg)

    /**
     * Declared non-null even though the function type allows null; every branch yields Unit, a
     * builder, a paging source or a callback result.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val repo = firstArg as InboxRepository
                val callback = secondArg as (Any?) -> Unit
                // A new paging source is made on every invocation; the callback receives the links
                // of the first page each time that source loads from a null key.
                InboxPageLoader(inboxRemoteDataSource = repo.inboxRemote, onLinksLoaded = callback)
            }

            1 -> {
                val callback = secondArg as (Profile) -> Unit
                callback(firstArg as Profile)
            }

            2 -> {
                val container = firstArg as BookmarkClickListener
                val bookmarks = secondArg as List<Bookmark>
                // The listener's state must be the bookmarks view model, or the cast throws before
                // anything is tracked or removed.
                val viewModel = container.state as BookmarksViewModel
                val flow = viewModel.uiStateFlow
                val currentValue = flow.value
                // Any state other than BookmarksSuccess, such as an empty result, only logs, so no
                // event is tracked and nothing is removed.
                val successState = if (currentValue is BookmarksSuccess) {
                    currentValue
                } else {
                    Logger2.d("value of MutableStateFlow: $currentValue is not of expected type")
                    null
                }

                if (successState != null) {
                    // The count is the number of bookmarks passed in; selecting 3 gives
                    // bookmarks_selected = 3.
                    val event = JalvoLinAnalyticsEvent(
                        name = "remove_bookmarks",
                        properties = mapOf(
                            "bookmarks_selected" to bookmarks.size,
                            "schema_version" to 1,
                        ),
                    )
                    viewModel.tracker.track(event)

                    // removeAll drops every element equal to one in the selection. With [a, b, c]
                    // minus [b] the list becomes [a, c]; removing all three leaves it empty, which
                    // the loop turns into EmptyResult.
                    val updatedBookmarks = AppUtils.toImmutableList(
                        successState.bookmarks.toMutableList().apply { removeAll(bookmarks) },
                    )

                    // Retry until the new state is set without a concurrent change in between.
                    while (true) {
                        val current = flow.value
                        // The next value is built from the earlier snapshot, not from current; the
                        // loop repeats only the swap until no other write lands between the read
                        // and compareAndSet.
                        val next = if (updatedBookmarks.isEmpty()) {
                            EmptyResult
                        } else {
                            BookmarksSuccess(updatedBookmarks)
                        }
                        if (flow.compareAndSet(current, next)) {
                            break
                        }
                    }

                    // The UI state has already been replaced before this coroutine starts, so the
                    // list shrinks at once; launch returns immediately and does not wait for
                    // removeBookmarks.
                    viewModel.viewModelScope.launch {
                        viewModel.removeBookmarks(bookmarks)
                    }
                    // Sent right after the launch, so it goes out before the remote removal has
                    // finished and whatever its outcome.
                    viewModel.eventChannel.l(BookmarksResult)
                }
                Unit
            }

            3 -> {
                val tracker = firstArg as Tracker
                val callback = secondArg as (Any) -> Unit
                // The event is tracked before the callback runs, so it is recorded even if the
                // callback throws.
                tracker.track(
                    JalvoLinAnalyticsEvent(
                        name = "open_create_account",
                        properties = mapOf("schema_version" to 1),
                    ),
                )
                callback(CreateAccountClick)
                Unit
            }

            4 -> {
                val activity = firstArg as QuaneNexActivity
                val event = secondArg as PrepareBookSynchFailed
                // Passes false for the ebookSynch carried by the failure event.
                activity.viewModel.updateNote(event.ebookSynch, false)
                Unit
            }

            5 -> {
                val dismiss = firstArg as () -> Unit
                val navController = secondArg as NavController
                // The dismiss callback runs before navigation, so the new route is pushed after
                // the caller's own close logic.
                dismiss()
                navController.navigate("email_screen_route")
                Unit
            }

            6 -> {
                val sheet = firstArg as CreateAccountBottomSheet
                val failure = secondArg as LoginFailed
                // A null email becomes an empty string, so the launcher always gets a non-null
                // value.
                LoginSheetLauncher.showLoginSheet(sheet.requireActivity(), failure.email ?: "")
                Unit
            }

            7 -> {
                val navController = firstArg as NavController
                val sheet = secondArg as CreateAccountBottomSheet
                // The sheet closes, with a no-op close callback, when the current route is
                // account_created_screen_route or when navController.l() returns false; in any
                // other case nothing happens.
                if (
                    navController.currentDestination?.route == "account_created_screen_route" ||
                    !navController.l()
                ) {
                    sheet.handleCloseRequest(true, closeCallback = { })
                }
                Unit
            }

            8 -> {
                val context = firstArg as Context
                val stateHolder = secondArg as BroadcastStateHolder
                // Returns the builder without calling build(), so the caller must build and post
                // it.
                NotificationCompat.Builder(context, "BBDownloadNotificationChannel.v3").apply {
                    setSmallIcon(2131231087)
                    setStyle(
                        NotificationCompat.BigTextStyle().apply {
                            bigText("")
                        },
                    )
                    // Auto-cancel with ongoing off lets the user dismiss this notification; its
                    // category is set to "err".
                    setAutoCancel(true)
                    setOngoing(false)
                    o(null)
                    D = 1
                    setOnlyAlertOnce(true)
                    // The holder's store must be a DownloadNotification and its registration a
                    // Context, or these casts throw while the builder is set up.
                    setContentIntent(
                        (
                            stateHolder.store as DownloadNotification
                            ).createPendingIntent(stateHolder.registration as Context),
                    )
                    x = 1
                    setCategory("err")
                    k = 2
                }
            }

            9 -> {
                val context = firstArg as Context
                val bookNotifier = secondArg as BookNotifier
                val title = context.getString(2131952041)
                // The title string is used both as ticker and content title.
                NotificationCompat.Builder(context, "BBDownloadNotificationChannel.v3").apply {
                    setTicker(title)
                    setContentTitle(title)
                    setSmallIcon(2131230857)
                    setStyle(
                        NotificationCompat.BigTextStyle().apply {
                            bigText("")
                        },
                    )
                    // Unlike kind 8, this notification is ongoing and not auto-cancelled, with
                    // category "progress", so it stays until code removes it.
                    setAutoCancel(false)
                    setOngoing(true)
                    o(null)
                    D = 1
                    setOnlyAlertOnce(true)
                    // The intent comes from the notifier's builder field cast to
                    // DownloadNotification, with its repository field cast to Context.
                    setContentIntent(
                        (
                            bookNotifier.notificationBuilder as DownloadNotification
                            ).createPendingIntent(bookNotifier.bookRepository as Context),
                    )
                    x = 1
                    setCategory("progress")
                    k = 0
                }
            }

            10 -> {
                val callback = secondArg as (() -> Unit) -> Unit
                // Hands the stored no-argument function to the callback instead of calling it
                // here.
                callback(firstArg as () -> Unit)
            }

            11 -> {
                val focusManager = firstArg as FocusManager
                val callback = secondArg as () -> Unit
                // Focus is cleared before the callback runs, so the callback sees no focused
                // element.
                focusManager.clearFocus()
                callback()
                Unit
            }

            12 -> {
                val selectedBooks = firstArg as SelectedBooks
                val callback = secondArg as (List<Book>) -> Unit
                // Passes the selected list as it stands at invocation time.
                callback(selectedBooks.selectedBooks)
                Unit
            }

            13 -> {
                val type = firstArg as OnboardingType
                val tracker = secondArg as Tracker
                // Any onboarding type other than the two handled ones throws
                // NoWhenBranchMatchedException.
                when (type) {
                    OnboardingTypeA -> tracker.trackScreen(TrackingScreen.DalroRelMoreOfWhatYouWantSoftPrompt)
                    OnboardingTypeB -> tracker.trackScreen(TrackingScreen.DalroRelNewDalroRelSoftPrompt)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            14 -> {
                val viewModel = firstArg as AutoStopViewModel
                val dialog = secondArg as PlayerAutoPauseDialog
                (viewModel.audioPlayer as AudioPlayerFacade).play()
                viewModel.tracker.track(
                    JalvoLinAnalyticsEvent(
                        name = "resume_playback",
                        properties = mapOf("schema_version" to 1),
                    ),
                )
                dialog.dismiss()
                Unit
            }

            15 -> {
                val callback = secondArg as (UiBadge) -> Unit
                callback(firstArg as UiBadge)
            }

            16 -> {
                val callback = secondArg as (Category) -> Unit
                callback(firstArg as Category)
            }

            17 -> {
                val callback = secondArg as (Any?) -> Unit
                // Only the series of the section data reaches the callback.
                callback((firstArg as ContributorSectionData).series)
            }

            18 -> {
                val callback = secondArg as (Any?) -> Unit
                // Only the book of the rating data reaches the callback.
                callback((firstArg as RatingSectionData).book)
            }

            19 -> {
                val callback = secondArg as (BookState) -> Unit
                callback(firstArg as BookState)
            }

            20 -> {
                val callback = secondArg as (Boolean) -> Unit
                // The value is inverted, so an item with saveBook true sends false; the callback
                // receives the toggled state.
                callback(!(firstArg as BookInteraction).saveBook)
            }

            21 -> {
                val tracker = secondArg as Tracker
                val viewModel = firstArg as DalroRelViewModel
                // Reads one snapshot of the items and keeps those marked saveBook; three marked
                // items start three separate coroutines that run independently of each other.
                val selectedBooks = viewModel.bookItems.value.filter { it.saveBook }
                selectedBooks.map { it.book }.forEach { book ->
                    viewModel.viewModelScope.launch {
                        viewModel.saveBook(book, tracker)
                    }
                }
                Unit
            }

            22 -> {
                val settings = firstArg as Q0_2<*>
                val finishSheet = secondArg as BrareToBottomSheetDialog
                (settings.value as Book?)?.let { currentBook ->
                    AppUtils.launchInLifecycleScope(finishSheet) {
                        finishSheet.markBookFinished(currentBook)
                    }
                }
                Unit
            }

            23 -> {
                val dialog = firstArg as BrareToBottomSheetDialog
                val book = secondArg as Book
                dialog.brareTo(book)
                Unit
            }

            24 -> {
                val reviewVariant = firstArg as ReviewVariant
                val tracker = secondArg as Tracker
                // Same pattern as kind 13: unhandled variants throw NoWhenBranchMatchedException.
                when (reviewVariant) {
                    ReviewVariant.INTEREST -> tracker.trackScreen(TrackingScreen.DalroRelInterestsDoneInfo)
                    ReviewVariant.BOOK -> tracker.trackScreen(TrackingScreen.DalroRelBooksDoneInfo)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            25 -> {
                val callback = secondArg as (SearchSuggestion) -> Unit
                callback(firstArg as SearchSuggestion)
            }

            26 -> {
                val receiverScope = firstArg as () -> Unit
                val nav = secondArg as VisibilityController
                // The stored function runs before the controller is hidden.
                receiverScope()
                nav.setVisible(false)
                Unit
            }

            27 -> {
                val view = firstArg as ErrorView
                // The view is hidden before the retry or close callback runs.
                view.hide()
                (secondArg as () -> Unit).invoke()
                Unit
            }

            28 -> {
                val dialog = firstArg as PushSoftPromptDialog
                val callback = secondArg as (BottomSheetDismissEvent) -> Unit
                dialog.tracker.track(
                    JalvoLinAnalyticsEvent(
                        name = "select_push_soft_prompt_action",
                        properties = mapOf("action" to "decline", "schema_version" to 1),
                    ),
                )
                // The decline is tracked first, then a non-positive dismissal is sent.
                callback(BottomSheetDismissEvent(positive = false))
                Unit
            }

            else -> {
                // Handles kind 29 and every other value not listed, including negative ones; the
                // wrapped value must be CoverData or the cast throws.
                val sheet = firstArg as SheetEventListener
                val coverData = secondArg as Q0_2<*>
                sheet.onHeaderClick(HeaderClickType.NotificationUpcomingBookHintClicked, (coverData.value as CoverData).isSynched)
                Unit
            }
        }
    }
}
