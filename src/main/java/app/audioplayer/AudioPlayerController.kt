/*
 * Drives audio playback through a media3 MediaController connected to AudioPlayerService, and
 * publishes what it does as Kotlin flows. loadTrack either reuses a finished connection or builds
 * a new one asynchronously, then starts coroutines that play and load the asset. While polling
 * runs, updatePlayerPosition clamps each reading, publishes it and feeds the BookProgressReporter,
 * which either sends progress at once or tracks it, depending on how far the position moved.
 * setMuted tears the connection down and resets every flow, job and reporter field. Launched
 * coroutines run on Dispatchers.Main.
 */
package app.audioplayer

import timber.log.Timber

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken
import com.jalvolin.audioplayer.media3.AudioPlayerService
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.audioplayer.isIdleOrPaused
import com.jalvolin.domainmodels.audioplayer.isPlayingOrBuffering
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AudioPlayerController(
    internal val context: Context,
    private val appPlayerConsumptionListenerWrapper: ConsumptionListener?,
    private val audioPlayerDownloadHandler: AudioPlayerDownloadHolder,
    private val audioProgressReportingHandler: BookProgressReporter,
    private val audioPlayerSettingsRepository: AudioPlayerSettingsRepository,
    private val remoteBookmarkFetcher: RemoteBookmarkSyncer,
    private val playerErrorMessageProvider: PlaybackErrorMapper,
) :
    AudioPlayerControls,
    CoroutineScope {
    /**
     * Set only when the connection future completes successfully, and cleared by setMuted. Every
     * command method returns or does nothing while it is null.
     */
    internal var mediaController: MediaController? = null
    /**
     * loadTrack reuses this future only when it is done, not cancelled and mediaController is set;
     * otherwise it releases it and builds a new one.
     */
    internal var mediaControllerFuture: ListenableFuture<MediaController>? = null

    /**
     * A null asset makes loadCurrentAsset return early and sends updatePlayerPosition to its
     * no-report branch; setMuted clears it.
     */
    private val _queue = MutableStateFlow<AudioAsset?>(null)
    private val queue: StateFlow<AudioAsset?> = _queue.asStateFlow()

    /**
     * loadTrack sets it to Loading and setMuted sets it to Idle; it is exposed through
     * getBookmark.
     */
    private val _playbackState = MutableStateFlow<AudioPlaybackState>(AudioPlaybackState.Unknown)
    private val bookmark: StateFlow<AudioPlaybackState> = _playbackState

    /**
     * Latest clamped position. It stays null until a reading with positive duration arrives, and
     * setMuted clears it. play reads it as the start position for a pending asset.
     */
    private val _currentProgress = MutableStateFlow<AudioPlayerPosition?>(null)
    private val bufferState: StateFlow<AudioPlayerPosition?> = _currentProgress.asStateFlow()

    /**
     * The polling loop reads this to shorten its interval; setVolume assigns it from its volume
     * argument.
     */
    internal var playbackSpeed = AudioPlayerPlaybackSpeed.default
    override fun getPlaybackSpeed() = playbackSpeed

    private val _connectionState = MutableStateFlow(CastConnectionState.NotConnected)

    private val _castPlaybackState = MutableSharedFlow<Any>()
    private val castPlaybackState: SharedFlow<Any> = _castPlaybackState.asSharedFlow()

    /**
     * Has no replay and no buffer: values emitted while nobody collects are lost, and emit
     * suspends until every current collector has taken the value.
     */
    private val _playerEvents = MutableSharedFlow<Any>()
    private val playerEvents: SharedFlow<Any> = _playerEvents.asSharedFlow()

    private val _error = EventSource(1)
    private val errors: Flow<Any> = _error.asFlow()

    private val _position = MutableStateFlow<Any?>(null)

    /**
     * Base poll period in milliseconds, which pollPlayerPositions divides by the speed factor.
     */
    private val pollIntervalMs = 1000

    internal val progressReporter: BookProgressReporter by lazy { audioProgressReportingHandler }

    /**
     * Initialisers run in declaration order, so this launch happens before mediaControllerListener
     * and playerListener are assigned; the coroutine is dispatched to Main rather than run inline.
     */
    init {
        launch { observePlayerJob(this@AudioPlayerController) }
    }

    private val mediaControllerListener = MediaControllerListener(this)
    private val playerListener = PlayerListener(this)

    /**
     * The context holds no Job, so coroutines launched here cannot be cancelled as a group; each
     * one that must stop is kept in its own Job field.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun getDuration(): Flow<Any> = castPlaybackState

    /**
     * Returns the mutable flow typed as StateFlow, so callers can collect it but get no setter.
     */
    override fun getConnectionState(): StateFlow<CastConnectionState> = _connectionState

    override fun getPlayerEvents(): SharedFlow<Any> = playerEvents

    override fun getSleepTimer(): Flow<Any> = errors

    override fun getPosition(): StateFlow<Any?> = _position

    override fun getBookmark(): StateFlow<AudioPlaybackState> = bookmark

    override fun getBufferState(): StateFlow<AudioPlayerPosition?> = bufferState

    override fun getQueue(): StateFlow<AudioAsset?> = queue

    /**
     * Loops while the passed controller's n0() returns true, publishing its a0() and w0() values
     * on each pass. The parameter shadows the field, so polling continues on this controller even
     * after the field is cleared.
     */
    private suspend fun pollPlayerPositions(mediaController: MediaController) {
        while (mediaController.n0()) {
            updatePlayerPosition(
                currentPositionMs = mediaController.a0(),
                durationMs = mediaController.w0(),
            )
            // Poll more often when playing faster than the default speed
            val pollIntervalSpeed = maxOf(
                AudioPlayerPlaybackSpeed.default.speed,
                playbackSpeed.speed,
            )
            // Dividing by the larger of the default and current speeds means a slower speed never
            // lengthens the interval. If the current speed is 1.5 and above the default, 1000 /
            // 1.5 = 666.67, which toLong truncates to 666 ms.
            val adaptivePollingInterval = pollIntervalMs / pollIntervalSpeed
            delay(adaptivePollingInterval.toLong())
        }
        Timber.d("stop polling player positions")
    }

    /**
     * Cancels the previous restore before launching the next one, so two restorePositionJob runs
     * started here do not overlap.
     */
    private fun loadCurrentAsset() {
        val currentAsset = queue.value ?: return
        val positionsJob = assetLoadJob
        positionsJob?.cancel()
        assetLoadJob = this@AudioPlayerController.launch {
            restorePositionJob(
                currentAsset,
                this@AudioPlayerController
            )
        }
    }

    /**
     * The emission happens in a new coroutine, so the caller returns before any collector sees the
     * reason.
     */
    fun emitStoppedReason(playerStopReason: PlayerStopReason) {
        Timber.d("emitting PlayerStoppedReason: $playerStopReason")
        launch { emitEventJob(this@AudioPlayerController, playerStopReason) }
    }

    /**
     * setMuted cancels all three jobs; assetLoadJob and assetJob are replaced, cancelling the old
     * one first, each time they are started.
     */
    private var assetLoadJob: Job? = null
    internal var stopJob: Job? = null
    private var assetJob: Job? = null

    /**
     * A negative target clamps to 0, so seekTo(-500) sends 0. With no controller the call does
     * nothing, not even a flow update. The clamped value is published right away instead of
     * waiting for the next poll, and updatePlayerPosition may clamp it further to the duration.
     */
    override fun seekTo(positionMs: Long) {
        val clampedPosition = positionMs.coerceAtLeast(0L)
        val mediaController = mediaController ?: return
        mediaController.d(clampedPosition)

        updatePlayerPosition(
            currentPositionMs = clampedPosition,
            durationMs = mediaController.w0()
        )

        this@AudioPlayerController.launch {
            updatePlayerPositionJob(clampedPosition, this@AudioPlayerController)
        }
    }

    /**
     * Records the argument in playbackSpeed even when no controller is connected, then forwards it
     * to mediaController.e.
     */
    override fun setVolume(volume: Float) {
        playbackSpeed = AudioPlayerPlaybackSpeed(volume)
        mediaController?.e(volume)
    }

    /**
     * When set, play calls loadTrack with it instead of resuming; loadTrack and setMuted clear it.
     */
    var pendingAsset: AudioAsset? = null

    /**
     * Cancels any running load so that only the latest asset's loadAssetJob stays active.
     */
    internal fun launchAssetLoad(asset: AudioAsset) {
        assetJob?.cancel()
        assetJob = launch { loadAssetJob(this@AudioPlayerController, asset) }
    }

    /**
     * Ignores any reading whose duration is not positive. Otherwise it clamps and publishes the
     * position. For a non-preview asset whose bookId matches the reporter's current asset, it then
     * compares the position with the reporter's stored baseline in reportIntervalMillis to choose
     * between an immediate send and tracking.
     */
    private fun updatePlayerPosition(
        currentPositionMs: Long,
        durationMs: Long,
    ) {
        if (durationMs > 0) {
            // Keeps the position within the duration: position 65000 with duration 60000 publishes
            // 60000.
            val safeCurrentPositionMs = minOf(durationMs, currentPositionMs,)
            val autioPlayerPosition = AudioPlayerPosition(safeCurrentPositionMs, durationMs)
            _currentProgress.value = autioPlayerPosition
            val currentAsset = queue.value
            if (currentAsset != null && !currentAsset.isListenPreview) {
                val audioPlayerProgressReporter = progressReporter
                val positionMs = autioPlayerPosition.currentPositionMs
                audioPlayerProgressReporter.lastReportMillis = autioPlayerPosition.durationMs
                val reportedAsset = audioPlayerProgressReporter.currentAudioAsset
                // Reporting is skipped entirely when the reporter holds no asset or a different
                // book.
                if (reportedAsset != null && reportedAsset.bookId == currentAsset.bookId) {
                    val lastPositionMs = audioPlayerProgressReporter.reportIntervalMillis
                    // Absolute difference: a baseline of 30000 and a position of 45000 gives
                    // 15000, which takes the jump branch; 30000 to 31000 gives 1000, which does
                    // not.
                    val positionDelta = maxOf(positionMs - lastPositionMs, lastPositionMs - positionMs)
                    val tracker = audioPlayerProgressReporter.consumptionTracker
                    if (positionDelta >= 10000L) {
                        // A jump of ten seconds or more: drop a negligible pending consumption and report at once
                        val pendingConsumption = tracker.pendingConsumption
                        if (pendingConsumption != null) {
                            try {
                                // A pending consumption of 2 seconds or less is discarded; if
                                // calculateConsumption throws, the consumption is kept and the
                                // error is only logged.
                                if (calculateConsumption(pendingConsumption, tracker.eventSource).seconds <= 2) {
                                    tracker.pendingConsumption = null
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Ignoring removing negligible consumption")
                            }
                        }
                        // After the forced send, the baseline moves to the landing point, so the
                        // next small move is measured from there.
                        tracker.sendProgress(true)
                        tracker.state = 2
                        audioPlayerProgressReporter.reportIntervalMillis = positionMs
                    } else {
                        // The first small move only tracks and marks a report pending. Once a
                        // report is pending, each later changed position advances the baseline and
                        // sends unforced progress; nothing here resets reportPending.
                        val positionChanged = positionMs != audioPlayerProgressReporter.reportIntervalMillis
                        if (audioPlayerProgressReporter.reportPending && positionChanged) {
                            audioPlayerProgressReporter.reportIntervalMillis = positionMs
                            tracker.sendProgress(false)
                            tracker.track()
                        } else {
                            tracker.track()
                            audioPlayerProgressReporter.reportIntervalMillis = positionMs
                            audioPlayerProgressReporter.reportPending = true
                        }
                    }
                }
            } else {
                Timber.d("Do not report progress on preview listening or duration/asset not set yet")
            }
            Timber.d("updatePlayerPosition: $autioPlayerPosition")
        }
    }

    /**
     * Forwards to the controller only; the playbackSpeed field that the poller reads is left
     * unchanged.
     */
    override fun setPlaybackRate(speed: Float) {
        mediaController?.j(speed)
    }

    /**
     * Sets the state to Loading and drops any pending asset before connecting. The play and load
     * coroutines below start without waiting for the connection future.
     */
    override fun loadTrack(asset: AudioAsset, positionMs: Long) {
        _playbackState.value = AudioPlaybackState.Loading
        pendingAsset = null
        Timber.d("Play called with asset title: ${asset.metadata.title} and starting position: $positionMs")
        val existingController = mediaControllerFuture
        val _mediaController = mediaController
        if (existingController != null &&
            existingController.isDone &&
            !existingController.isCancelled &&
            _mediaController != null
        ) {
            Timber.d("media controller: $_mediaController is already connected")
            _connectionState.value = CastConnectionState.Connected
        } else {
            Timber.d("start connecting media controller")
            // The previous future is released before the new one is built, so a controller it
            // produced does not stay connected.
            mediaControllerFuture?.let { previous -> MediaController.releaseFuture(previous) }
            _connectionState.value = CastConnectionState.Connecting

            val sessionToken = SessionToken(
                context,
                ComponentName(context, AudioPlayerService::class.java),
            )

            val future = MediaController.Builder(context, sessionToken)
                .setListener(mediaControllerListener)
                .buildAsync()
            // directExecutor runs the callback on whichever thread completes the future. If the
            // connection fails or is cancelled, get throws, the state goes back to NotConnected
            // and mediaController is left unchanged.
            future.addListener(
                {
                    val controller = try {
                        future.get()
                    } catch (e: Exception) {
                        Timber.w(e, "Media controller connection did not complete")
                        _connectionState.value = CastConnectionState.NotConnected
                        return@addListener
                    }
                    controller.addListener(playerListener)
                    mediaController = controller
                    _connectionState.value = CastConnectionState.Connected
                },
                MoreExecutors.directExecutor(),
            )
            // Assigned after addListener; if the future is already done, the callback has already
            // run by this point.
            mediaControllerFuture = future
        }

        // playAssetJob is not kept in a Job field, so setMuted does not cancel it; launchAssetLoad
        // replaces the previous load.
        launch { playAssetJob(asset, this@AudioPlayerController) }
        launchAssetLoad(asset)
    }

    /**
     * Stops the controller and sends the stop-service command, then releases and cancels the
     * future. It resets the flows, pending asset, jobs and reporter fields, and finally clears the
     * position.
     */
    override fun setMuted(forceConsumption: Boolean) {
        Timber.d("Stop called, forceConsumption: $forceConsumption")
        mediaController?.let { controller ->
            Timber.d("tearing down controller: $controller")
            controller.stop()
            controller.sendCustomCommand(
                SessionCommand("action_stop_service", Bundle()),
                Bundle(),
            )
            controller.a()
        }
        mediaController = null

        mediaControllerFuture?.let { future -> MediaController.releaseFuture(future) }

        // The forced send runs before the reporter fields are cleared below, so it still sees the
        // current asset.
        if (forceConsumption) {
            progressReporter.consumptionTracker.sendProgress(true)
        }

        try {
            // Cancelling the future may throw IllegalArgumentException, which is only logged so
            // the reset below still runs.
            mediaControllerFuture?.cancel(true)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Disconnect from service when stopping playback failed")
        }

        _playbackState.value = AudioPlaybackState.Idle
        _currentProgress.value = null
        _connectionState.value = CastConnectionState.NotConnected
        _queue.value = null
        _currentProgress.value = null
        _playbackState.value = AudioPlaybackState.Idle

        assetLoadJob?.cancel()
        stopJob?.cancel()
        pendingAsset = null
        assetJob?.cancel()

        progressReporter.apply {
            currentAudioAsset = null
            reportIntervalMillis = 0
            lastReportMillis = 0
            reportPending = false
        }

        rewind()
    }

    /**
     * Clears only the position flow and does not touch the player.
     */
    override fun rewind() {
        _position.value = null
    }

    /**
     * Works as a play/pause toggle: Playing or Buffering pauses, Paused or Idle plays, and any
     * other state, such as Loading or Unknown, is only logged.
     */
    override fun skipToNext() {
        val playbackState = AppUtils.getPlaybackState(this)
        if (
            playbackState == AudioPlaybackState.Playing ||
            playbackState == AudioPlaybackState.Buffering
        ) {
            pause()
        } else if (
            playbackState == AudioPlaybackState.Paused ||
            playbackState == AudioPlaybackState.Idle
        ) {
            play()
        } else {
            Timber.d("Played is neither Playing or Idle, no action taken")
        }
    }

    /**
     * Sends the skip time as a parcelable under arg_skip_time in a custom session command, with an
     * empty result bundle. Without a controller it does nothing.
     */
    override fun skip(time: AudioPlayerSkipTime) {
        val controller = mediaController ?: return
        val bundle = Bundle().apply {
            putParcelable("arg_skip_time", time)
        }
        controller.sendCustomCommand(
            SessionCommand("custom_command_set_skip_time", bundle),
            Bundle.EMPTY
        )
    }

    override fun pause() {
        val playbackState = AppUtils.getPlaybackState(this)

        // Only a playing or buffering state pauses, so repeated calls do nothing extra.
        if (isPlayingOrBuffering(playbackState)) {
            mediaController?.pause()
        }
    }

    override fun play() {
        val playbackState = AppUtils.getPlaybackState(this)

        // From an idle or paused state, restarts the position restore for non-preview assets. It
        // then loads a pending asset at the last published position, or 0 if there is none, or
        // else resumes the controller. loadTrack clears pendingAsset, so that path runs once.
        if (isIdleOrPaused(playbackState)) {
            val isListenPreview = queue.value?.isListenPreview == true
            if (!isListenPreview) {
                loadCurrentAsset()
            }
            val pending = pendingAsset
            if (pending != null) {
                loadTrack(
                    pending,
                    _currentProgress.value?.currentPositionMs ?: 0L,
                )
            } else {
                mediaController?.play()
            }
        }
    }
}
