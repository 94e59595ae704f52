/*
 * Routes values from many flows to the screens, view models, workers and services that react to
 * them, using one collector class whose integer kind picks the branch to run. Each value is cast
 * to the type that branch expects, and the untyped target is cast to the receiver that branch
 * uses. Most branches update a state holder, start an activity, show a dialog or post a
 * notification, and a few launch extra coroutines on the target's viewModelScope. Any kind not
 * matched by a branch treats the value as an Eg.C_2 and passes it first to a shared flow and then
 * to a stage handler.
 */
package app.collect

import activitytracking.ActivityHolder
import activitytracking.ActivityRecord
import app.alertdialog.AlertDialogEvent
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.alertdialog.DialogAction
import alertdialog.showAlertDialog
import analytics.TrackingEvent
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import app.audio.AssetMetadata
import app.audio.AudioAsset
import audio.route.AudioRouteMonitor
import audiotracklist.AudioTrackListViewModel
import bookdetailsnav.NavigateTo
import app.bookdetail.NavigateToBadge
import app.bookdetail.NavigateToCategory
import app.bookdetail.NavigateToContributor
import app.bookdetail.NavigateToContributors
import app.bookdetail.NavigateToRatings
import app.bookdetail.NavigateToSeries
import app.bookdetail.ReportReviewClicked
import app.bookheader.BaseBookHeaderViewModel
import com.jalvolin.android.bookheader.repository.BookHeaderData
import app.booklist5.BookListViewModel2
import app.book.repository.EmptyAfterFiltering
import app.ixdarix.Loaded
import app.book.repository.NoBooksResult
import booklistresult.SearchResultResponse
import app.book.repository.Success
import bookmarksync.BookmarkSyncSuccessActions
import category.CategoryArgs
import app.booklist.compose.ClickDelegateLambda
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog
import com.jalvolin.android.bookdetails.BookDetailsFragment
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.contributor.page.ContributorActivity
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.rating.rate_and_review.ReviewOptionsSheetFragment
import com.jalvolin.android.settings.belvovel.BelvoVelFragment
import com.jalvolin.android.sync.DataSyncWorker
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.logging.CachedLog
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment
import com.jalvolin.downloadmanager.worker.DownloadWorker
import com.jalvolin.search.searchresult.SearchResultFragment
import contributor.ContributorViewModel
import dialogs.showBookBeatDialog
import downloadfiles.downloadStatus
import downloadfiles.filterInProgress
import downloadfiles.progressPercent
import downloadstatus.DownloadStatus
import eventrelay.EventRelay
import eventrelay.RelayEvent
import app.livedata.ConsumableEvent
import brareto.showBrareToFlow
import flowpairs.CollectorPair
import forwarding.CollectLauncher
import fullscreenplayer.FullScreenPlayerViewModel
import fullscreenplayer.PlayerHeader
import fullscreenplayer.SynchBookmarkCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layout.LayoutSpec
import logging.Log
import login.showLoginSheet
import app.logging2.NewRelicBatchManager
import marketlanguages.getSelectedLanguages
import okhttp3.HttpUrl.Companion.toHttpUrl
import pageindicator.PageIndicatorState
import pageindicator.ReaderPageViewModel
import app.reader.state.PageInfo
import pipeline.FlowStageHandler
import playbackerrors.PlaybackErrorDialogHandler
import playbackprompts.PrepareAudioPlaybackPromptsImpl
import app.audioplayer.AudioPlayerFacade
import playerstate.PlayerEvent
import app.audiobook2.PrepareLoading
import app.audiobook2.PrepareSynchFailed
import app.audiobook2.PrepareSynchSuccess
import app.audiobook2.RequestDownloadState
import app.audiobook2.RequestStreamState
import app.audiobook2.ShowLoadingState
import app.audiobook2.SynchConfirmation
import app.audiobook2.SynchError
import readerevents.ReaderNavigationEvent
import app.api.SearchFilterViewModel
import searchfilter.buildAggregationUrl
import app.markers.SearchViewModel
import app.paging.SearchData
import app.paging.SearchEmpty
import app.paging.SearchLoading
import app.paging.SearchResult
import app.auth.LoggedOut
import session.LogoutResult
import session.SessionRevokeReason
import shared.LayoutSpecHolder
import shared.openedAudioTrackListByTap
import sleeptimer.SleepTimerImpl
import sleeptimerstate.isTimerActive
import sleeptimerstate.isTimerPaused
import app.sync.SyncWorkScheduler
import app.reader.bookmarks.TakedownSyncViewModel
import trackingutils.buildEvent
import trackingutils.singleEntryMap
import trackingutils.trackEvent
import viewextensions.setVisibleOrGone
import viewextensions.setVisibleOrInvisible
import viewextensions.showDialogOnce
import com.jalvolin.android.bookheader.repository.BookHeaderData as HeaderData
import sampleevents.SampleLoaded

/** Collects flow values and dispatches them to [target] according to [kind]. */
class ActionCollector(
    val target: Any?,
    val kind: Int
) : FlowCollector<Any?> {
    /**
     * Every value goes straight to forwardItem in the collecting coroutine, so a branch that
     * suspends holds back the next value until it finishes.
     */
    override suspend fun emit(value: Any?) {
        forwardItem(value)
    }

    /**
     * Both target and item are cast with as, so a kind paired with the wrong target or value type
     * throws ClassCastException instead of skipping the value.
     */
    private suspend fun forwardItem(item: Any?) {
        when (kind) {
            // Any Number is accepted and widened or narrowed to Float, so an Int 1 becomes 1.0f
            // and a Double 0.35 becomes 0.35f.
            0 -> (target as VolumeContextElement).volume.value = (item as Number).toFloat()
            1 -> {
                val frag = target as BelvoVelFragment
                // Sync starts only while the play button is shown; binding!! throws if the
                // fragment's view binding has already been cleared.
                if (frag.binding!!.playButton.isShown) {
                    val viewModel = frag.getViewModel()
                    viewModel.viewModelScope.launch { viewModel.sync() }
                }
            }
            2 -> (target as ActivityHolder).ref.set(item as ActivityRecord)
            3 -> {
                // The pair holds the query first and a second search value after it; a null or
                // blank query leaves every piece of search state untouched.
                val pair = item as Pair<String?, String?>
                val q = pair.first
                if (!q.isNullOrBlank()) {
                    val vm = target as SearchViewModel
                    vm.mutableSearchState.value = SearchData(q, pair.second)
                    vm.mutableQueryEvents.value = ConsumableEvent(q)
                    // The two launches are separate coroutines with no ordering between them, so
                    // the sample search and the sample load may finish in either order.
                    vm.viewModelScope.launch { vm.startSearchSample(q) }
                    vm.viewModelScope.launch { vm.loadSample() }
                }
            }
            4 -> {
                val vm = target as SearchFilterViewModel
                // The applying flag is raised before any other work, so observers can react while
                // the language count and URL are being rebuilt.
                vm.isApplyingState.update { true }
                val langs = getSelectedLanguages(vm.marketStorage)
                vm.marketCountState.value = langs.size
                
                val infoStateFlow = vm.aggregationInfoState
                val info = infoStateFlow.value
                // toHttpUrl throws IllegalArgumentException if the stored initial URL cannot be
                // parsed, which ends this branch before any aggregation state changes.
                val urlBuilder = info.initialUrl.toHttpUrl().newBuilder()
                // Removing all language parameters first keeps the list from piling up:
                // "?language=a&q=x" with selected languages b and c becomes
                // "?q=x&language=b&language=c".
                urlBuilder.removeAllQueryParameters("language")
                langs.forEach { urlBuilder.addQueryParameter("language", it.languageName) }
                val newInitialUrl = urlBuilder.build().toString()
                
                // Deselect every language bucket and store the rebuilt URL
                infoStateFlow.update { current ->
                    val newAggregationList = current.aggregationList.map { agg ->
                        if (agg.key == "language") {
                            // Only buckets under the "language" aggregation are unselected; every
                            // other aggregation is copied through unchanged.
                            agg.copy(buckets = agg.buckets.map { it.copy(isSelected = false) })
                        } else {
                            agg
                        }
                    }
                    current.copy(aggregationList = newAggregationList, initialUrl = newInitialUrl)
                }
                // The URL is read back from the state after the update, so it is built from the
                // new initial URL and the cleared language buckets.
                val aggregationUrl = buildAggregationUrl(infoStateFlow.value, 0)
                vm.viewModelScope.launch { vm.mergeResponse(aggregationUrl) }
            }
            5 -> {
                val result = item as LogoutResult
                if (result is LoggedOut) {
                    when (result.sessionRevokeReason) {
                        // Only a user-started logout is left to the UI; results that are not
                        // LoggedOut are ignored entirely.
                        SessionRevokeReason.USER -> Log.tree.info("Logout from user, will be handled by UI")
                        SessionRevokeReason.CONCURRENT_DEVICE_LIMIT -> {
                            // The target must be JalvoLinApplication. Starting an activity from a
                            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK
                            // leaves the home screen as the only activity. The extra decides which
                            // prompt it opens with.
                            val context: Context = target as JalvoLinApplication
                            context.startActivity(
                                Intent(context, HomeTabBarActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    putExtra("StartWithLimitDevicePrompt", true)
                                }
                            )
                        }
                        // Handled like the device-limit case, but the home screen is told to open
                        // with the login prompt instead.
                        SessionRevokeReason.PASSWORD_CHANGED -> {
                            val context: Context = target as JalvoLinApplication
                            context.startActivity(
                                Intent(context, HomeTabBarActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    putExtra("StartWithLoginPrompt", true)
                                }
                            )
                        }
                    }
                }
            }
            6 -> {
                val event = item as AlertDialogEvent
                val dialogType = event.dialogType
                Log.tree.debug("ContextMenuBottomSheetFragment collect type ${dialogType} action: ${event.action}")
                val frag = target as BriraTraFragment
                // For the cancel-downloads dialog only the primary button cancels all downloads,
                // and any other action is dropped without notifying anyone.
                if (dialogType is DialogType.CancelOngoingDownloads) {
                    if (event.action == DialogAction.PRIMARY_BUTTON) frag.getDownloadActionViewModel().downloadController.cancelAllDownloads()
                } else {
                    // Events from every other dialog type are handed to the user view model as
                    // ignored events.
                    val vm = frag.userViewModel.value
                    (vm as JalvoLinAlertDialogViewModel).notifyEventIgnored(event)
                }
            }
            7 -> {
                val url = item as String
                val frag = target as InactiveSubscriptionDialog
                // The URL is opened in a custom tab with the fragment's activity; requireActivity
                // throws if the dialog is no longer attached.
                frag.webLinkHandler.openUrlInCustomTab(frag.requireActivity(), url)
            }
            8 -> {
                val hasBlockingWork = item as Boolean
                // While blocking work is reported nothing is enqueued; a later false value is what
                // schedules the sync.
                if (hasBlockingWork) {
                    Log.tree.debug("Sync UserBooksWorker has blocking work, waiting for them to complete")
                } else {
                    Log.tree.debug("Sync scheduling DataSyncWorker")
                    val scheduler = target as SyncWorkScheduler
                    val wm = scheduler.workManager
                    // The network type comes from the scheduler, so the worker waits until that
                    // kind of connection is available.
                    val c = Constraints.Builder().setRequiredNetworkType(scheduler.networkType).build()
                    val work = OneTimeWorkRequestBuilder<DataSyncWorker>().addTag("UserBookSync").setConstraints(c).build()
                    Log.tree.debug("Schedule the sync to run if not already scheduled")
                    // With KEEP, a request under the unique name "UserBookSync" that is still
                    // pending or running stays in place and this new one is dropped, so repeated
                    // false values never stack syncs.
                    wm.enqueueUniqueWork("UserBookSync", ExistingWorkPolicy.KEEP, work)
                }
            }
            // Values that are not SampleLoaded are ignored here rather than failing a cast.
            9 -> { if (item is SampleLoaded) (target as TakedownSyncViewModel).checkTakedowns() }
            10 -> {
                val result = item as SearchResult
                val frag = target as SearchResultFragment
                // The empty view and the progress bar are each shown for exactly one result type,
                // and the clear button is hidden for both of those.
                frag.binding.searchEmptyView.setVisibleOrGone(result is SearchEmpty)
                frag.binding.searchBinding.loadingProgressbar.setVisibleOrGone(result is SearchLoading)
                // The clear button becomes invisible rather than gone, so it keeps its space in
                // the search bar layout.
                frag.binding.searchBinding.clearSearchButton.setVisibleOrInvisible(result !is SearchEmpty && result !is SearchLoading)
            }
            11 -> {
                val click = item as NavigateTo
                val frag = target as BookDetailsFragment
                when (click) {
                    is NavigateToRatings -> {
                        val fragmentManager = frag.requireActivity().supportFragmentManager
                        // The ratings flow receives the book id, whether the book has an
                        // audiobook, a false flag and the full book.
                        showBrareToFlow(fragmentManager, click.book.id, click.book.hasAudioBook(), false, click.book)
                    }
                    is NavigateToContributor -> {
                        val con = click.contributor
                        val tracker = frag.getTracker()
                        val properties = LinkedHashMap<String, Any?>()
                        properties["contributor_id"] = con.id
                        // The open event is tracked before the check below, so it is recorded even
                        // when the contributor cannot be opened.
                        tracker.track(buildEvent(1, properties, "schema_version", "open_contributor", properties))
                        // Without a books URL the contributor page is not opened and a short error
                        // toast is shown instead.
                        if (con.booksUrl != null) {
                            val intent = ContributorActivity.createIntent(frag.requireContext(), con)
                            frag.requireActivity().startActivity(intent)
                        } else {
                            Toast.makeText(frag.requireContext(), R.string.contributor_server_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is NavigateToContributors -> click.navController.navigate("contributors_screen_route")
                    is NavigateToSeries -> frag.startActivity(AppDynamicContentActivity.createSeriesIntentFromId(frag.requireContext(), click.series.id, click.series.name, null))
                    is NavigateToCategory -> {
                        val clickedCategory = click.category
                        // The category intent takes the view URL, while CategoryArgs carries the
                        // id, name and category URL.
                        val intent = AppDynamicContentActivity.createCategoryIntent(frag.requireContext(), clickedCategory.categoryViewUrl, CategoryArgs(clickedCategory.id, clickedCategory.name, clickedCategory.categoryUrl, null))
                        val properties = LinkedHashMap<String, Any?>()
                        properties["category_id"] = clickedCategory.id
                        properties["schema_version"] = 1
                        // The category event is tracked before the activity is started, so it is
                        // sent even if the start fails.
                        frag.getTracker().track(TrackingEvent("open_category", properties))
                        frag.requireContext().startActivity(intent)
                    }
                    is ReportReviewClicked -> {
                        val fragmentManager = frag.parentFragmentManager
                        // showDialogOnce receives the fixed tag "review_options_menu", and the
                        // review id travels in the sheet's arguments under "arg_review".
                        showDialogOnce(ReviewOptionsSheetFragment().apply { arguments = bundleOf("arg_review" to click.reviewId) }, fragmentManager, "review_options_menu")
                    }
                    is NavigateToBadge -> {
                        frag.startActivity(BookListActivity.createIntentWithDefaults(click.title, click.url, frag.requireContext(), click.type, click.listTrackingId, click.isNumberedList))
                    }
                }
            }
            12 -> {
                val event = item as ReaderNavigationEvent
                (target as QuaneNexFragment).navigateToHref(event.href, true)
            }
            13 -> {
                val pair = item as PageInfo
                val total = pair.totalPages
                // A page count of zero or less is skipped, so no indicator is shown before pages
                // are known; visibleEndPage 12 of 300 gives PageIndicatorState(12, 300).
                if (total > 0) (target as ReaderPageViewModel).pageIndicator.value = PageIndicatorState(pair.visibleEndPage, total)
            }
            14 -> {
                val fileList = item as List<*>
                // The worker rebuilds the progress notification from the whole list on every
                // emission.
                Log.tree.debug("notificationJob collected ${fileList.size} download files, will update progress")
                val nm = (target as DownloadWorker).notificationManager
                val size = filterInProgress(fileList).size
                val context = nm.context as Context
                // One or no file in progress uses the single-download text; otherwise the text is
                // formatted with size minus one, so 3 files in progress are shown with 2.
                val text = if (size <= 1) context.getString(R.string.downloadmanager_notification_one_downloading) else context.getString(R.string.downloadmanager_notification_many_downloading, size - 1)
                val builder = nm.notificationBuilder.value
                builder.setContentText(text)
                // Progress is taken only from files whose status is DOWNLOADING, which may differ
                // from the in-progress count used for the text.
                val filt = fileList.filter { downloadStatus(it as DownloadFile) == DownloadStatus.DOWNLOADING }
                // Average progress of the files that are currently downloading
                val total = if (filt.isEmpty()) {
                    0
                } else {
                    var progressTotal = 0
                    filt.forEach { progressTotal += progressPercent(it as DownloadFile).toInt() }
                    // Integer division truncates the average: files at 33 and 34 percent give 67 /
                    // 2 = 33, and an empty list gives 0.
                    progressTotal / filt.size
                }
                // A maximum of 100 with indeterminate set to false shows a determinate bar at the
                // averaged percentage.
                builder.setProgress(100, total, false)
                val notification = builder.build()
                (nm.notificationService as NotificationManager).notify(1312312, notification)
            }
            15 -> {
                val pair = item as Pair<AudioPlaybackState, AudioAsset?>
                val playbackState = pair.first
                // A null asset gives a null book id, which leads to the reset branch below
                // whenever a timer is active.
                val assetBookId = pair.second?.bookId
                val sleepTimer = (target as AudioPlayerFacade).sleepTimer as SleepTimerImpl
                // The latest playback state is stored on the timer before the active check, so it
                // stays current even while no timer runs.
                sleepTimer.playbackState = playbackState
                val timerState = sleepTimer.timerState
                val current = timerState.value
                if (isTimerActive(current)) {
                    Log.tree.debug("observeAudioPlayerStates state: $playbackState bookId: $assetBookId")
                    // The timer stays only while it belongs to the book now playing; any other
                    // book, or no asset, resets it.
                    if (assetBookId != null && current.bookId == assetBookId) {
                        var endTimeMillis = current.endTimeMillis
                        // Only mode ordinal 0 moves the end time; for ordinals 1 and 2 the current
                        // end time is kept as it is.
                        when (current.mode.ordinal) {
                            0 -> {
                                val resume = playbackState == AudioPlaybackState.Playing && isTimerPaused(current)
                                val now = System.currentTimeMillis()
                                if (resume) {
                                    // Resuming from a pause pushes the end forward by what was
                                    // left: paused with 120000 ms remaining at now = 1000 gives an
                                    // end time of 121000.
                                    endTimeMillis = now + current.remainingMillis
                                } else if (playbackState == AudioPlaybackState.Idle) {
                                    // Going idle sets the end time to now, so the remaining time
                                    // computed below follows from an end time equal to the current
                                    // moment.
                                    endTimeMillis = now
                                }
                            }
                            1, 2 -> {}
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Remaining time and status are computed inside update from the state
                        // being replaced, using the end time chosen above.
                        timerState.update { state ->
                            state.copy(
                                endTimeMillis = endTimeMillis,
                                remainingMillis = sleepTimer.calculateRemaining(state.mode, endTimeMillis),
                                status = SleepTimerImpl.resolveStatus(playbackState, state.status)
                            )
                        }
                    } else {
                        // Reset runs only while a timer is active, so an inactive timer is never
                        // touched here.
                        sleepTimer.reset()
                    }
                }
            }
            16 -> (target as AudioRouteMonitor).notifyRouteChanged()
            17 -> (target as BaseBookHeaderViewModel).updateHeader(item as HeaderData)
            // A null value is sent as the channel's NULL marker
            18 -> (target as ch.q_2).e.d(item ?: eh.b_2.b)
            19 -> {
                val spec = item as LayoutSpec
                val holder = target as LayoutSpecHolder
                // Comparison uses equals, so an equal spec emitted again neither replaces the
                // holder's spec nor triggers a redraw.
                if (holder.spec != spec) {
                    holder.spec = spec
                    holder.invalidate()
                }
            }
            20 -> (target as NewRelicBatchManager).enqueue(item as CachedLog)
            21 -> {
                val result = item as SearchResultResponse
                val vm = target as BookListViewModel2
                // The loading flag makes results tracking happen once per load; it is cleared
                // after the first result, and later results only update the visible state.
                if (vm.loading) {
                    // Empty results are tracked with a count of 0, while Success reports the
                    // number of books it holds.
                    if (result is EmptyAfterFiltering || result == NoBooksResult) {
                        val properties = LinkedHashMap<String, Any?>()
                        properties["result_count"] = 0
                        properties["schema_version"] = 1
                        trackEvent("collection_results_shown", properties, vm.tracker)
                    } else if (result is Success) {
                        val size = result.books.size
                        val properties = LinkedHashMap<String, Any?>()
                        properties["result_count"] = size
                        properties["schema_version"] = 1
                        trackEvent("collection_results_shown", properties, vm.tracker)
                    } else if (result != Loaded) {
                        throw NoWhenBranchMatchedException()
                    }
                    vm.loading = false
                }
                // The visible state is updated for every result, whether or not it was tracked.
                vm.visibleState.value = result
            }
            22 -> {
                val state = item as PlayerEvent
                val actv = target as FullScreenPlayerActivity
                when (state) {
                    is ShowLoadingState -> {
                        actv.getPrepareAudioPlaybackPrompts()
                        showAlertDialog(actv, DialogType.EditionOwnershipRequired, true)
                    }
                    is PrepareLoading, is RequestStreamState -> Log.tree.debug("NOT used, remains for legacy reasons with old player")
                    is SynchError -> {
                        val prompts = actv.getPrepareAudioPlaybackPrompts()
                        // Sync errors go to a PlaybackErrorDialogHandler built from the activity,
                        // the prompts' error reporter and the sync dialog view model.
                        val dialogViewModel = actv.syncViewModel.value as JalvoLinAlertDialogViewModel
                        val throwable = state.throwable
                        PlaybackErrorDialogHandler(actv, (prompts as PrepareAudioPlaybackPromptsImpl).errorReporter, dialogViewModel).handle(throwable)
                    }
                    is RequestDownloadState -> {
                        actv.getPrepareAudioPlaybackPrompts()
                        showLoginSheet(actv, false)
                    }
                    is SynchConfirmation -> {
                        when (val res = state.synchState) {
                            is PrepareSynchFailed -> {
                                actv.getPrepareAudioPlaybackPrompts()
                                // A failed bookmark sync shows the failure dialog, whose click
                                // handler is a SynchBookmarkCallback with variant 0.
                                showBookBeatDialog(actv, JalvoLinDialogType.AudiobookSynchBookmarkFailure(ClickDelegateLambda(SynchBookmarkCallback(actv, res, 0), 25)))
                            }
                            is PrepareSynchSuccess -> {
                                val prompts = actv.getPrepareAudioPlaybackPrompts()
                                // On success, variant 1 runs on confirm and variant 2 on dismiss,
                                // both bound to the same sync result.
                                val onConfirm = SynchBookmarkCallback(actv, res, 1)
                                val onDismiss = SynchBookmarkCallback(actv, res, 2)
                                showBookBeatDialog(actv, JalvoLinDialogType.AudiobookSynchBookmarkSuccess(BookmarkSyncSuccessActions(onConfirm, prompts as PrepareAudioPlaybackPromptsImpl, onDismiss)))
                            }
                        }
                    }
                }
            }
            23 -> {
                // Only the title and cover URL are taken from the metadata into the player header.
                val metadata = item as AssetMetadata
                (target as FullScreenPlayerViewModel).headerState.value = PlayerHeader(metadata.title, metadata.coverUrl)
            }
            // emit on the relay's events may suspend, which holds back this collector until the
            // value is accepted.
            24 -> (target as EventRelay).events.emit(item as RelayEvent)
            // The number is truncated to Int before the callback gets it, so 2.7 arrives as 2.
            25 -> (target as (Int) -> Unit).invoke((item as Number).toInt())
            26 -> (target as ContributorViewModel).loadState.value = item as LoadState
            // The value is passed on to launchCollect unchanged and uncast.
            27 -> (target as CollectLauncher).launchCollect(item)
            28 -> {
                // False values are ignored, so only a list opening is tracked.
                if (item as Boolean) {
                    // The tap flag is shared and is cleared once its tap has been reported, so the
                    // next opening counts as a swipe unless the flag is set again.
                    if (openedAudioTrackListByTap) {
                        val properties = singleEntryMap("interaction", "tap")
                        (target as AudioTrackListViewModel).tracker.track(buildEvent(2, properties, "schema_version", "open_audio_track_list", properties))
                        openedAudioTrackListByTap = false
                    } else {
                        val properties = singleEntryMap("interaction", "swipe")
                        (target as AudioTrackListViewModel).tracker.track(buildEvent(2, properties, "schema_version", "open_audio_track_list", properties))
                    }
                }
            }
            else -> {
                // Every kind without its own branch ends up here, and the value must be an Eg.C_2
                // or the cast throws.
                forwardFlow(item as Eg.C_2)
            }
        }
    }

    /**
     * The value is emitted to the shared flow first and only then passed to the stage handler, so
     * the handler runs after the flow has accepted it.
     */
    suspend fun forwardFlow(source: Eg.C_2) {
        val timesSource = (target as CollectorPair).cueTimesUs as MutableSharedFlow<Eg.C_2>
        // On a MutableSharedFlow, emit suspends while the buffer is full and subscribers are still
        // slow, which also holds back the handler call below.
        timesSource.emit(source)
        val layoutSource = (target as CollectorPair).layoutSource as FlowStageHandler
        layoutSource.handle(source)
    }
}
