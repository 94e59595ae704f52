/*
 * Reacts to each value a flow emits with one handler, picked by the stateIndex fixed at
 * construction. The handlers start or end a reading sync session, show a message and launch a
 * view-model job, build book card decoration data, restart a job for the latest value, build
 * context-menu sections, or react to a player stop reason. The untyped fields receiver, source,
 * secondary and tertiary hold the objects a branch needs, and each branch casts them. A caller
 * must therefore pass exactly the types that branch expects, or the cast throws. Cases 2 and 4
 * pass their result on to a downstream FlowCollector held in receiver, so they act as a mapping
 * stage; the other cases act only by side effect.
 */
package app.playback.bookflow

import timber.log.Timber

import S.b1_2
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.activity.ActivityHelpers
import app.alertdialog.AlertDialogLauncher
import app.alertdialog.AlertDialogViewModel
import app.alerts.AlertDialogHandler
import app.audioplayer.AutoPauseDialogReason
import app.audioplayer.AutoPauseReason
import app.audioplayer.PlayerReleasedReason
import app.audioplayer.PlayerStopReason
import app.audioplayer.StoppedByUserReason
import app.audioplayer.StoppedConsumptionBlock
import app.audioplayer.StoppedConsumptionUnknownBlock
import app.audioplayer.StoppedFinishedPlayback
import app.audioplayer.StoppedPlaybackError
import app.audioplayer.UnknownStopReason
import audioplayer.fullscreen.BrareToNavigator
import app.auth3.AuthDependencies
import app.badges.BadgeIcons
import app.book.card.BadgeState
import app.book.card.BookCardBadges
import app.book.card.BookCardDecorationData
import app.book.card.BookCardDownloadState
import app.book.card.BookCardOwnedEditions
import app.book.card.BookCardPublishYearState
import app.book.card.BookCardRatingState
import app.book.card.BookCardSavedState
import app.book.card.BookCardSeriesState
import app.book.card.ExpiringEditionState
import app.book.card.IconBadgeState
import app.book.card.MarkedAsRead
import app.book.card.OwnedEditionState
import app.book.card.Progress
import app.book.card.UpcomingEdition
import app.book.repository.TranslationProvider
import app.ixdarix.ContextMenuData
import app.ixdarix.Loaded
import app.ixdarix.SectionsState
import app.bookdetail.BookDetailsViewModel
import app.bookdetail.LibraryRefreshJob
import app.bookdetails.ShowSnackbarCoroutine
import app.books.sorting.SortComparator
import app.books.state.BookCardData
import app.books.state.NumberedList
import app.contextmenu.ContextMenuViewModel
import app.ebook.ReadingSession
import app.contextmenu.BookCardContinuation
import app.playback.PlayerViewModel
import app.playback.records.PositionRecord
import app.playback.records.SyncRecord
import app.progress.BookAction2
import app.progress.DividerAction
import app.progress.DownloadAvailability
import app.progress.DownloadSection
import app.progress.FollowDeviceColorThemeSection
import app.progress.ReportErrorSection
import app.progress.SectionBuilder
import app.progress.ShareSection
import app.progress.SwitchToAudioPlayerSection
import app.progress.SwitchToReaderSection
import app.reviews.IdleAfterDelayContinuation
import app.reviews.ReviewsViewModel
import app.reviews.ui.ShowMessageEffect
import app.util.UiHelpers
import com.jalvolin.android.brareto.BrareToPromptActivity
import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.badge.Badge
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.download.isAudioBookDownloaded
import com.jalvolin.domainmodels.download.isEbookDownloaded
import com.jalvolin.domainmodels.editionEarliestAvailableTo
import com.jalvolin.domainmodels.hasAnyUpcomingEditionsContentTag
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasAudiobookUpcomingEditionsContentTag
import com.jalvolin.domainmodels.hasAverageRating
import com.jalvolin.domainmodels.hasBothUpcomingEditionsContentTag
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.domainmodels.hasEbookUpcomingEditionsContentTag
import com.jalvolin.domainmodels.hasEdition
import com.jalvolin.domainmodels.hasUpcomingEdition
import com.jalvolin.domainmodels.isSynched
import com.jalvolin.domainmodels.publishedYear
import com.jalvolin.domainmodels.upcomingAudioBookEdition
import com.jalvolin.domainmodels.upcomingEbookEdition
import com.jalvolin.domainmodels.userbookstate.OwnedEditions
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.formattedRating
import com.jalvolin.domainmodels.userbookstate.showReadCheckmark
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

/**
 * stateIndex never changes, so every emit on one instance runs the same case; any index other than
 * 0 to 5, negative ones included, runs the final else branch.
 */
class CollectorBranch(
    @JvmField val receiver: Any?,
    @JvmField val source: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val stateIndex: Int
) : FlowCollector<Any?> {

    /**
     * Copies the four fields into locals once and then dispatches; each branch casts value to the
     * type it expects, so an emission of another type, or a null where a non-null type is cast,
     * throws before that branch does anything.
     */
    override suspend fun emit(value: Any?) {
        val local1 = source
        val local2 = tertiary
        val local3 = secondary
        val local4 = receiver

        when (stateIndex) {

            // ---------------------------------------------------------
            // CASE 0 — boolean → start or end the session
            // ---------------------------------------------------------
            0 -> {
                val bool = (value as Boolean)
                val coordinator = (local4 as LayoutCoordinates)

                // A session starts only when the value is true and the coordinator is active; a
                // false value, or true with an inactive coordinator, ends the session instead.
                if (bool && coordinator.isActive()) {
                    val readingSession = (local3 as ReadingSession)

                    // The reading session's current value and its mapping are read at the moment
                    // of this emission and handed to the helper together with the sync and
                    // position records.
                    BookPlaybackHelper.startSession(
                        local1 as SyncRecord,
                        coordinator,
                        readingSession.currentValue(),
                        local2 as PositionRecord,
                        readingSession.mapping
                    )
                } else {
                    // Runs on every false value, so consecutive false emissions call endSession
                    // each time, even if no session was started.
                    BookPlaybackHelper.endSession(coordinator)
                }
                return
            }

            // ---------------------------------------------------------
            // CASE 1 — int → show snackbar, then launch the view model job
            // ---------------------------------------------------------
            1 -> {
                // The cast allows null, so a null message id reaches the snackbar coroutine
                // unchanged.
                val msgRes = (value as Int?)
                val hostState = (local3 as b1_2)
                val ctx = (local2 as Context)

                (local4 as CoroutineScope).launch(
                    block = ShowSnackbarCoroutine(msgRes, hostState, ctx, null)
                )

                // Neither launch waits, so the snackbar and the refresh run at the same time. The
                // refresh lives in the view model's own scope, so cancelling the scope held by
                // receiver does not stop it.
                val viewModel = (local1 as BookDetailsViewModel)
                viewModel.viewModelScope.launch(
                    block = LibraryRefreshJob(viewModel, null)
                )
                return
            }

            // ---------------------------------------------------------
            // CASE 2 — user book state → BookCardDecorationData
            // ---------------------------------------------------------
            2 -> {
                val userBook = value as UserBookState
                val cardData = local1 as BookCardData
                val book = cardData.book

                // One downloaded flag per format, each checked against this book in the user
                // state's downloads.
                val downloadState =
                    BookCardDownloadState(
                        isAudioDownloaded = isAudioBookDownloaded(userBook.downloads, book),
                        isEbookDownloaded = isEbookDownloaded(userBook.downloads, book)
                    )

                val vm = (local3 as ContextMenuViewModel)

                // rating
                val rating = book.bookRating?.averageRating
                val ratingText = rating?.formattedRating

                val config = local2 as BookCardConfiguration

                // A rating badge needs all three: the configuration allows it, the book reports an
                // average rating, and formatting produced text. For example, a book with no
                // bookRating gives a null rating and null text, so ratingState is null.
                val ratingState =
                    if (config.showRating && book.bookRating.hasAverageRating && ratingText != null)
                        BookCardRatingState(ratingText) else null

                // series
                val parts = book.series?.partNumber

                // A book with no series, or a part number of 0 or below, gets no series badge;
                // part 3 with showSeriesInfo on gives BookCardSeriesState(3).
                val seriesState =
                    if (config.showSeriesInfo && parts != null && parts > 0)
                        BookCardSeriesState(parts) else null

                // publish year
                val year = book.publishedYear

                val yearState =
                    if (config.showPublishYear && year != null)
                        BookCardPublishYearState(year) else null

                // progress
                val progress = userBook.progress

                // The read checkmark wins over progress. A finished book with progress and both
                // flags on shows MarkedAsRead; with showIsReadInfo off, progress is shown when
                // present and showUserProgress is on.
                val progressState =
                    when {
                        config.showIsReadInfo && userBook.showReadCheckmark -> {
                            MarkedAsRead
                        }

                        progress != null && config.showUserProgress -> {
                            Progress(progress)
                        }

                        else -> null
                    }

                // expiring, owned or upcoming edition
                val availableTo = book.editionEarliestAvailableTo
                val hasOwnedEdition = userBook.ownedEditions != OwnedEditions.None
                // Computed once here for the card's upcomingEdition field; the candidate-badge
                // step below asks the view model again.
                val hidesExpiry = ContextMenuViewModel.shouldHideExpiry(book, userBook)

                // The first match wins, so an expiry date hides the owned and upcoming states. A
                // book with both an availableTo date and an owned edition gets only
                // ExpiringEditionState here, with the date in Joda's medium date style.
                val expiring: BadgeState? =
                    when {
                        availableTo != null && !hidesExpiry -> {
                            ExpiringEditionState(availableTo.toString(DateTimeFormat.mediumDate()))
                        }

                        config.showEditionOwnedSpecialState && hasOwnedEdition -> {
                            OwnedEditionState(ownedStringRes(userBook.ownedEditions))
                        }

                        (book.hasUpcomingEdition || book.hasAnyUpcomingEditionsContentTag)
                                && !book.hasEdition -> {
                            UpcomingEdition(upcomingStringRes(book))
                        }

                        else -> null
                    }

                // Only a NumberedList list type yields a rank number; any other type gives null,
                // and hasNumberedList is then false.
                val numberedList = cardData.listType as? NumberedList
                val hasNumberedList = numberedList != null

                // all candidate badges
                val sortedBadges = mutableListOf<BadgeState>()

                // user badges
                val userBadgesSorted =
                    userBook.userBadges
                        .map { badge ->
                            val userBadge = badge.badge
                            // Each user badge becomes an icon badge with a translated label and an
                            // icon; badges whose label is empty after translation are dropped by
                            // the filter.
                            IconBadgeState(
                                id = userBadge.id,
                                type = userBadge.type,
                                label = TranslationProvider.translate(
                                    vm.translations,
                                    userBadge.translationKey
                                ),
                                iconId = BadgeIcons.iconRes(userBadge)
                            )
                        }
                        .filter { it.label.isNotEmpty() }

                // Kotlin's sortWith is stable, so adding user badges before book badges decides
                // the order among badges that the comparator ranks equal.
                sortedBadges += userBadgesSorted

                // book badges
                val bookBadgesSorted =
                    book.badges
                        .map { badge ->
                            IconBadgeState(
                                id = badge.id,
                                type = badge.type,
                                label = TranslationProvider.translate(
                                    vm.translations,
                                    badge.translationKey
                                ),
                                iconId = BadgeIcons.iconRes(badge)
                            )
                        }
                        .filter { it.label.isNotEmpty() }

                // Book badges go through the same translation and empty-label filter as user
                // badges.
                sortedBadges += bookBadgesSorted

                // upcoming edition badge
                val upcomingBadge =
                    when {
                        (book.hasUpcomingEdition || book.hasAnyUpcomingEditionsContentTag)
                                && !book.hasEdition -> {
                            // Same condition as the upcoming state above, so an upcoming label can
                            // show both in the card's upcomingEdition field and as a badge slot.
                            UpcomingEdition(upcomingStringRes(book))
                        }

                        else -> null
                    }

                upcomingBadge?.let(sortedBadges::add)

                // expiring edition badge
                val expiringPlus =
                    when {
                        // Adds the expiry as a candidate badge under the same date and hide check
                        // as the expiring state above.
                        availableTo != null && !ContextMenuViewModel.shouldHideExpiry(book, userBook) -> {
                            ExpiringEditionState(availableTo.toString(DateTimeFormat.mediumDate()))
                        }

                        else -> null
                    }
                expiringPlus?.let(sortedBadges::add)

                // owned
                val ownedBadge =
                    when {
                        config.showEditionOwnedSpecialState &&
                                userBook.ownedEditions != OwnedEditions.None -> {
                            // Owned badges also need the showEditionOwnedSpecialState flag,
                            // exactly as in the first-match state above.
                            OwnedEditionState(ownedStringRes(userBook.ownedEditions))
                        }

                        else -> null
                    }
                ownedBadge?.let(sortedBadges::add)

                // sort badges if > 1
                if (sortedBadges.size > 1) {
                    // SortComparator(17) sets the badge priority; an empty or single-item list
                    // needs no sorting.
                    sortedBadges.sortWith(SortComparator(17))
                }

                // the first badge is taken out of the list
                val top0 =
                    if (sortedBadges.isEmpty()) null else sortedBadges.removeAt(0)

                // topPriority starts as the highest-ranked badge; sortedBadges now holds only the
                // rest.
                var topPriority: BadgeState? = top0

                // first upcoming edition or non-top-list badge among the rest
                var dualBadge: BadgeState? =
                    sortedBadges.firstOrNull {
                        // Picks the first remaining upcoming edition, or icon badge of any type
                        // except TopList; expiring, owned and top-list badges never fill the
                        // second slot this way.
                        it is UpcomingEdition ||
                                (it is IconBadgeState && it.type != Badge.Type.TopList)
                    }

                // An expiring or owned top badge stands alone: it keeps the top slot and the
                // second slot stays empty, which also suppresses the rank number.
                if (top0 is ExpiringEditionState || top0 is OwnedEditionState) {
                    dualBadge = null
                } else {
                    // In a numbered list the top slot is always cleared so the rank can show. A
                    // non-top-list icon top badge moves down to the second slot; otherwise the
                    // second slot keeps the badge found above.
                    if (hasNumberedList) {
                        if (top0 is IconBadgeState && top0.type != Badge.Type.TopList) {
                            dualBadge = top0
                        }
                        topPriority = null
                    } else if (top0 is UpcomingEdition) {
                        topPriority = dualBadge
                        dualBadge = top0
                    }
                }

                // number badge
                val numberBadge =
                    if (hasNumberedList &&
                        topPriority == null &&
                        numberedList != null
                    ) {
                        // Reached only in a numbered list whose top slot is empty, which holds
                        // unless the top badge was expiring or owned. With no badges at all in a
                        // numbered list, the card shows just the rank number.
                        numberedList.number
                    } else null

                // an icon badge in the second slot is shown without its icon
                val counterBadge = when (val badge = dualBadge) {
                    is IconBadgeState -> IconBadgeState(
                        id = badge.id,
                        type = badge.type,
                        label = badge.label,
                        iconId = null
                    )
                    else -> badge
                }
                // Fields whose configuration flag is off stay null. upcomingEdition takes the
                // first-match state from above, separate from the three badge slots. The finished
                // data is emitted to the downstream collector held in receiver.
                val decoration =
                    BookCardDecorationData(
                        downloadState = downloadState,
                        ratingState = ratingState,
                        seriesPartNumberBadge = seriesState,
                        publicYearBadge = yearState,
                        progressState = progressState,
                        upcomingEdition = expiring,
                        badges = BookCardBadges(
                            topPriority,
                            counterBadge,
                            numberBadge
                        ),
                        markAsUnread =
                            if (config.showSavedState)
                                BookCardSavedState(userBook.isSaved, userBook)
                            else null,
                        marginBottomBadge =
                            if (config.showEditionNotOwned)
                                BookCardOwnedEditions(userBook.ownedEditions)
                            else null
                    )

                (local4 as FlowCollector<Any?>)
                    .emit(decoration)
            }

            // ---------------------------------------------------------
            // CASE 3 — cancel the previous job, launch one for the latest value
            // ---------------------------------------------------------
            3 -> {
                val vm = (local3 as eh.m_2)
                val collector = (local2 as FlowCollector<Any?>)
                // receiver holds a mutable reference that is shared across emissions and stores
                // the job launched for the most recent value.
                val ctx = local4 as Ref.ObjectRef<Job?>

                // The previous job is cancelled and joined before the new one starts, and the
                // emitter suspends meanwhile. Because a collector's emit calls run one at a time,
                // at most one such job is active. On the first value the reference is null and
                // nothing is cancelled.
                ctx.element?.let {
                    it.cancel(ChildCancelledException())
                    it.join()
                }

                // With UNDISPATCHED the new job runs on the current thread up to its first
                // suspension before launch returns. The reference is updated before emit returns,
                // so the next value cancels this job.
                val newJob = eh.j_2(vm, collector, value, null)
                ctx.element =
                    (local1 as CoroutineScope).launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block = newJob
                    )
                return
            }

            // ---------------------------------------------------------
            // CASE 4 — user book state → context menu sections
            // ---------------------------------------------------------
            4 -> {
                val userBook = value as UserBookState
                val book = (local1 as Book)

                // Built once and used for both the default sections and the emitted Loaded state.
                val ctxData =
                    ContextMenuData(book, userBook)

                val request = (local3 as BookCardContinuation)
                val result: List<BookAction2>

                // showThemeSections is checked first, so it wins over showAudioSwitch; when
                // neither is set, the default sections are used unchanged.
                if (request.showThemeSections) {
                    val theme = (local2 as SectionsState).followDeviceThemeColorFlow

                    val downloadAvailability =
                        SectionBuilder.downloadAvailability(
                            userBook.downloads,
                            book
                        )

                    // The download section is left out when availability is NotAvailable, but the
                    // report section still receives the availability value.
                    val download =
                        if (downloadAvailability != DownloadAvailability.NotAvailable)
                            DownloadSection(book, downloadAvailability) else null

                    val share = ShareSection(book)
                    val report =
                        ReportErrorSection(book, downloadAvailability)
                    val theme2 = FollowDeviceColorThemeSection(theme)

                    // A reader switch needs both an ebook edition and a synched book.
                    val readerSwitch =
                        if (book.hasEbook() && book.isSynched())
                            SwitchToReaderSection(book) else null

                    // The report entry appears only when the request names a report target.
                    val reportOrNull =
                        if (request.reportTarget != null) report else null

                    // listOfNotNull drops the absent entries and keeps the order. The divider is
                    // always present, so a book with no download section shows the divider first.
                    result =
                        listOfNotNull(
                            download,
                            DividerAction,
                            theme2,
                            readerSwitch,
                            reportOrNull,
                            share
                        )
                } else if (request.showAudioSwitch) {

                    // An audio switch needs both an audiobook edition and a synched book.
                    val switchAudio =
                        if (book.hasAudioBook() && book.isSynched())
                            SwitchToAudioPlayerSection(book)
                        else null

                    if (switchAudio != null) {
                        val baseList = SectionBuilder.defaultSections(ctxData, request).toMutableList()
                        // indexOfFirst gives -1 when there is no share section, and
                        // coerceAtLeast(0) then puts the switch first. With [Download, Share,
                        // Report] the switch lands at index 1, just before Share.
                        val shareIndex = baseList.indexOfFirst { it is ShareSection }
                        baseList.add(shareIndex.coerceAtLeast(0), switchAudio)
                        result = baseList.toList()
                    } else {
                        // With no audio edition, or no sync, the default list is used as is.
                        result =
                            SectionBuilder.defaultSections(ctxData, request)
                    }
                } else {
                    result =
                        SectionBuilder.defaultSections(ctxData, request)
                }
                (local4 as FlowCollector<Any?>).emit(
                    Loaded(
                        items = result,
                        contextMenuData = ctxData
                    )
                )
                return
            }

            // ---------------------------------------------------------
            // CASE 5 — player stop reason → prompt, dialog or finish
            // ---------------------------------------------------------
            5 -> {
                val reason = value as PlayerStopReason
                // Every reason is logged, unknown ones included, before any branch runs.
                Timber.d("Player stopped because of reason: $reason")

                val launcher = (local1 as BrareToNavigator)
                val playerVm = (local4 as PlayerViewModel)
                val activity = (local3 as m.j_2)

                // Branches are tried in order with type checks. UnknownStopReason is ignored, and
                // any reason type not listed throws NoWhenBranchMatchedException.
                when {
                    reason is StoppedFinishedPlayback -> {
                        // The prompt activity opens only when its setting is not hidden. The
                        // intent carries the finished book's id and a flag set to true.
                        if (!playerVm.settings.brareToPrompt.isHidden()) {
                            with(launcher as AuthDependencies) {
                                val intent = Intent(activity, BrareToPromptActivity::class.java)
                                intent.putExtra("bookId", reason.bookId)
                                intent.putExtra("shouldShowNarrationRating", true)
                                activity.startActivity(intent)
                            }
                        }
                    }

                    // The view model hears about the error first. A reason with a cause gets a
                    // player error dialog, which receives the reason's message as its book id; one
                    // without a cause gets a general error dialog.
                    reason is StoppedPlaybackError -> {
                        playerVm.onPlaybackStopped(reason)
                        val bookId = reason.message

                        if (reason.cause != null) {
                            AlertDialogLauncher.show(
                                activity,
                                DialogType.PlayerError(bookId),
                                true
                            )
                        } else {
                            AlertDialogLauncher.show(
                                activity,
                                DialogType.GeneralError(),
                                true
                            )
                        }
                    }

                    reason is StoppedConsumptionBlock -> {
                        // A null message becomes an empty string before it goes to the
                        // blocked-consumption dialog.
                        val bookId = reason.message ?: ""
                        AlertDialogLauncher.show(
                            activity,
                            DialogType.ConsumptionBlocked(bookId),
                            false
                        )
                    }

                    reason is AutoPauseReason -> {
                        // The handler gets the host activity, the dialog manager taken from
                        // launcher, and the alert view model from secondary, and shows the dialog
                        // itself.
                        val hostActivity = ActivityHelpers.hostActivity(activity)
                        val dialogManager = (launcher as AuthDependencies).dialogManager
                        val alertVm = (local2 as AlertDialogViewModel)

                        AlertDialogHandler(
                            hostActivity,
                            dialogManager,
                            alertVm
                        ).show()
                    }

                    reason is StoppedByUserReason || reason is PlayerReleasedReason -> {
                        // The view model is told about the stop before the host activity is
                        // finished.
                        playerVm.onPlaybackStopped(reason)
                        ActivityHelpers.hostActivity(activity).finish()
                    }

                    reason is StoppedConsumptionUnknownBlock -> {
                        AlertDialogLauncher.show(
                            activity,
                            DialogType.GeneralError(),
                            true
                        )
                    }

                    reason is AutoPauseDialogReason -> {
                        // The dialog is shown through the activity's fragment manager under a
                        // fixed tag.
                        val manager = activity.getSupportFragmentManager()
                        val sheet = PlayerAutoPauseDialog()
                        UiHelpers.showDialog(
                            sheet,
                            manager,
                            "PlayerAutoPauseDialog"
                        )
                    }

                    // Returns without any action, while other unlisted types throw below.
                    reason is UnknownStopReason -> return
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }

            // ---------------------------------------------------------
            // fallback — int → show message, then launch the view model job
            // ---------------------------------------------------------
            else -> {
                val snackbar =
                    (local3 as b1_2)
                val ctx = (local2 as Context)

                (local4 as CoroutineScope).launch(
                    block = ShowMessageEffect(
                        value as Int?,
                        snackbar,
                        ctx,
                        null
                    )
                )

                val viewModel = (local1 as ReviewsViewModel)
                viewModel.viewModelScope.launch(
                    block = IdleAfterDelayContinuation(viewModel, null)
                )
                return
            }
        }
    }

    // string resource for the owned edition label
    private fun ownedStringRes(ownedEditions: OwnedEditions): Int? =
        when (ownedEditions) {
            // Each owned format maps to its own resource id; None and any other value give null.
            // The callers above only call this when the editions are not None.
            OwnedEditions.Ebook -> 2131952202
            OwnedEditions.AudioBook -> 2131952164
            OwnedEditions.Both -> 2131952173
            else -> null
        }

    // string resource for the upcoming edition label
    private fun upcomingStringRes(book: Book): Int =
        if ((book.upcomingAudioBookEdition() == null || book.upcomingEbookEdition() == null) &&
            !book.hasBothUpcomingEditionsContentTag
        ) {
            // Reached only when at most one format is upcoming and the both-formats tag is absent.
            // Audio is checked before ebook, so an upcoming audiobook together with an ebook
            // upcoming tag gets the audio label. If neither matches, the same id as the
            // both-formats case is returned.
            when {
                book.upcomingAudioBookEdition() != null ||
                        book.hasAudiobookUpcomingEditionsContentTag -> 2131952827

                book.upcomingEbookEdition() != null ||
                        book.hasEbookUpcomingEditionsContentTag -> 2131952829

                else -> 2131952298
            }
        } else {
            // Both upcoming editions present, or the both-formats tag set, gives the shared label
            // id.
            2131952298
        }
}
