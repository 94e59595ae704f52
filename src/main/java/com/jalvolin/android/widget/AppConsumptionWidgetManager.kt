/*
 * Keeps a home-screen widget in step with the book the user last bookmarked, and turns widget taps
 * into play, pause, open-book or open-app actions. A flow built from the bookmark DAO picks the
 * current book. startMonitorFlows collects that flow and the player's live state on the main
 * dispatcher and pushes each change to ConsumptionWidgetActions. handleConsumeClicked takes one
 * snapshot of the same flow and branches on its type. Monitoring starts at construction only if
 * widgets already exist; otherwise startMonitorFlows must be called later, and cancelAllJobs stops
 * both monitors.
 */
package com.jalvolin.android.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.lifecycle.asFlow
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.common.util.AudioUtils
import com.jalvolin.common.util.toListenToBookAudioOutput
import com.jalvolin.common.util.toPlayAudioOutput
import com.jalvolin.domain.consumption.AudioBookConsumptionActionHandler
import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domain.repository.BookStorageRepository
import com.jalvolin.domainmodels.Book.Edition.Format
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.domainmodels.audioplayer.isLoadingOrBuffering
import com.jalvolin.domainmodels.audioplayer.isPlayingOrBuffering
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.db.BookmarkDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * The class is its own coroutine scope, and its context holds only mainDispatcher and no Job, so
 * launched coroutines have no parent; each must be cancelled through its stored handle.
 */
class AppConsumptionWidgetManager(
    dao: BookmarkDao,
    private val consumptionHandler: AudioBookConsumptionActionHandler,
    private val bookStorageRepository: BookStorageRepository,
    private val applicationContext: Context,
    private val mainDispatcher: CoroutineDispatcher,
    private val tracker: Tracker,
    private val player: JalvoLinAudioPlayer
) : CoroutineScope,
    ConsumptionWidgetManager {

    /**
     * These hold the two monitoring collectors, so startMonitorFlows can cancel the earlier ones
     * before relaunching and cancelAllJobs can stop them.
     */
    private var monitorConsumptionJob: Job? = null
    private var monitorPlaybackJob: Job? = null
    /**
     * This holds the running tap handler so that a tap made while it is still active can be
     * detected and dropped.
     */
    private var handleClickJob: Job? = null
    /**
     * Widget callbacks go to the provider's companion object, one instance shared by every caller.
     */
    private val consumptionWidgetActions: ConsumptionWidgetActions = ConsumptionWidgetProvider.Companion

    override val coroutineContext: CoroutineContext
        get() = mainDispatcher

    // The most recently updated bookmark whose book still has an edition in the bookmarked format
    private val currentlyConsumingFlow: Flow<CurrentConsumption> = dao.bookmarksFlow().map { bookmarks ->
        for (bookmark in bookmarks.sortedByDescending { it.latestUpdate }) {
            // A bookmark whose book cannot be loaded is skipped, and the scan moves on to the next
            // most recent one.
            val book = bookStorageRepository.loadBook(bookmark.bookId) ?: continue
            if (book.editions.any { it.format == bookmark.latestFormat }) {
                // Returning from map ends the scan at the first match. Example: if bookmark A is
                // newest but its book is missing, and B has an audiobook edition in its latest
                // format, the result is AudioBook(B).
                return@map when (bookmark.latestFormat) {
                    // The playing flag is read from the player only when the bookmarks emit. A
                    // playback change alone does not re-run this mapping.
                    Format.AudioBook -> CurrentConsumption.AudioBook(
                        book,
                        player.audioPlayerState.isPlayingOrBuffering()
                    )

                    Format.Ebook -> CurrentConsumption.Ebook(book)
                }
            }
        }
        // This is reached when the list is empty or no bookmark's book has an edition in its
        // latest format.
        CurrentConsumption.NoConsumption
    }

    init {
        // Without active widgets nothing is collected until startMonitorFlows is called
        // explicitly.
        if (consumptionWidgetActions.hasActiveWidgets(applicationContext)) {
            startMonitorFlows()
        }
    }

    /**
     * Only the two monitors are cancelled here; they resume only through another startMonitorFlows
     * call.
     */
    override fun cancelAllJobs() {
        monitorPlaybackJob?.cancel()
        monitorConsumptionJob?.cancel()
    }

    override suspend fun fetchCurrentConsumption(): CurrentConsumption {
        // first() suspends until the DAO emits and the mapping finishes, then cancels the upstream
        // collection.
        return currentlyConsumingFlow.first()
    }

    override fun handleConsumeClicked(context: Context) {
        // A tap is accepted only if no handler exists or the previous one has finished.
        // Overlapping taps are dropped, not queued.
        if (handleClickJob == null || handleClickJob?.isActive == false) {
            handleClickJob = launch {
                val currentConsumption = fetchCurrentConsumption()

                if (currentConsumption is CurrentConsumption.AudioBook) {
                    val book = currentConsumption.book
                    // A null current asset counts as a different book, so it leads to the
                    // listenToBook path.
                    val isSameBookPlaying = player.nowPlayingAsset.value?.bookId == book.id
                    if (isSameBookPlaying) {
                        // For the book already loaded, the tap toggles playback based on the
                        // player's live state, not the flag stored in the snapshot.
                        if (player.audioPlayerState.isPlayingOrBuffering()) {
                            player.pause()
                            tracker.trackEvent(
                                JalvoLinAnalyticsEvent(
                                    "pause",
                                    linkedMapOf<String, Any>(
                                        "context" to "widget",
                                        "book_id" to book.id,
                                        "schema_version" to 1
                                    )
                                )
                            )
                        } else {
                            player.play()
                            val speed = player.audioPlayerPlaybackSpeed.speed
                            val audioOutput = AudioUtils.audioRoute.toPlayAudioOutput()
                            tracker.trackEvent(
                                JalvoLinAnalyticsEvent(
                                    "play",
                                    linkedMapOf<String, Any>(
                                        "context" to "widget",
                                        "book_id" to book.id,
                                        "playback_speed" to speed,
                                        "audio_output" to audioOutput.audio_output,
                                        "schema_version" to 2
                                    )
                                )
                            )
                        }
                    } else {
                        // The loading indicator is shown before listenToBook starts. In this
                        // handler only an Error state clears it. Otherwise it changes only through
                        // the playback monitor, if that is running.
                        consumptionWidgetActions.notifyLoadingState(applicationContext, true)
                        Timber.d("initiating listenToBook")
                        val speed = player.audioPlayerPlaybackSpeed.speed
                        val audioOutput = AudioUtils.audioRoute.toListenToBookAudioOutput()
                        tracker.trackEvent(
                            JalvoLinAnalyticsEvent(
                                "listen_to_book",
                                linkedMapOf<String, Any>(
                                    "book_id" to book.id,
                                    "audio_output" to audioOutput.audio_output,
                                    "playback_speed" to speed,
                                    "context" to "widget",
                                    "schema_version" to 4
                                )
                            )
                        )
                        // collect suspends the handler until the listenToBook flow completes, so
                        // further taps are ignored for that whole time.
                        consumptionHandler
                            .listenToBook(
                                book,
                                false,
                                false,
                                true
                            )
                            .collect { state ->
                                Timber.d("listenToBookState $state")

                                if (state is ListenToBookState.Error) {
                                    consumptionWidgetActions.notifyLoadingState(
                                        applicationContext,
                                        false
                                    )
                                    // A blocked client version, like a NotLoggedIn state, leads to
                                    // startApp.
                                    if (state.throwable is BlockedClientVersionException) {
                                        startApp(applicationContext)
                                    }
                                }

                                if (state is ListenToBookState.NotLoggedIn) {
                                    startApp(applicationContext)
                                }
                            }
                    }
                } else if (currentConsumption is CurrentConsumption.Ebook) {
                    tracker.trackEvent(
                        JalvoLinAnalyticsEvent(
                            "read_book",
                            linkedMapOf<String, Any>(
                                "book_id" to currentConsumption.book.id,
                                "context" to "widget",
                                "schema_version" to 2
                            )
                        )
                    )

                    // The activity receives the book id in the "WidgetBookId" extra. CLEAR_TOP
                    // reuses an existing instance in the task instead of stacking a new one above
                    // it.
                    val openBookIntent = Intent(context, HomeTabBarActivity::class.java)
                        .apply {
                            putExtra(
                                "WidgetBookId",
                                currentConsumption.book.id
                            )
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                    // With request code 0 and FLAG_UPDATE_CURRENT, every tap reuses one
                    // PendingIntent and replaces its extras with the latest book id.
                    // FLAG_IMMUTABLE is required by newer Android versions.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        openBookIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    pendingIntent?.send()
                } else if (currentConsumption == CurrentConsumption.NoConsumption) {
                    startApp(context)
                }
            }
        }
    }

    /**
     * The event is tracked even when no launch intent exists. In that case
     * getLaunchIntentForPackage returns null and nothing is started.
     */
    override fun startApp(context: Context) {
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "open_app_from_widget",
                linkedMapOf<String, Any>(
                    "schema_version" to 1
                )
            )
        )
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { packageIntent ->
                context.startActivity(packageIntent)
            }
    }

    override fun startMonitorFlows() {
        // Cancelling before relaunching means repeated calls leave exactly one collector of each
        // kind.
        monitorConsumptionJob?.cancel()
        monitorConsumptionJob =
            launch {
                // distinctUntilChanged refreshes the widget only when the newly derived value is
                // unequal to the previous one.
                currentlyConsumingFlow
                    .distinctUntilChanged()
                    .collect {
                        consumptionWidgetActions
                            .notifyConsumptionChanged(
                                applicationContext
                            )
                    }
            }

        monitorPlaybackJob?.cancel()
        monitorPlaybackJob =
            launch {
                // LiveData.asFlow emits the current value first and observes on the main thread.
                // Duplicate consecutive states are filtered out.
                player.liveAudioPlayerState.asFlow().distinctUntilChanged()
                    .collect { state ->
                        val isLoadingOrBuffering = state.isLoadingOrBuffering()
                        // The loading flag is sent for every distinct state, so it clears as soon
                        // as the player leaves loading or buffering.
                        consumptionWidgetActions.notifyLoadingState(
                            applicationContext,
                            isLoadingOrBuffering
                        )

                        if (state == AudioPlayerState.Paused) {
                            consumptionWidgetActions.notifyPlayPauseChanged(applicationContext, false)
                        } else if (state == AudioPlayerState.Playing) {
                            consumptionWidgetActions.notifyPlayPauseChanged(applicationContext, true)
                        } else if (state != AudioPlayerState.Unknown && state != AudioPlayerState.Buffering && state != AudioPlayerState.Idle && state == AudioPlayerState.Loading) {
                            // Other states need no play/pause update
                        }
                    }
            }
    }
}
