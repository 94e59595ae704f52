/*
 * Client side of the audio player. It binds to AudioBookService through MediaBrowserCompat, drives
 * playback with a MediaControllerCompat and custom actions, and mirrors the session's playback
 * state into LiveData and a StateFlow. prepare() stores the asset and either connects, in which
 * case playback starts in onConnected, or, when already connected, swaps the asset and starts
 * playback directly. Controller callbacks map state changes to AudioPlayerState and a position,
 * start a server session and a 500 ms polling timer while playing, and turn error or empty states
 * into stop events followed by stop(). A download monitor and a broadcast receiver feed in
 * switches to downloaded files, removals and finished-playback events.
 */
package com.jalvolin.audioplayer.client

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import com.jalvolin.android.R
import com.jalvolin.api.service.ApiSessionRemoteDataSource
import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import com.jalvolin.audioplayer.consumption.AudioProgressReportingHandler
import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler
import com.jalvolin.audioplayer.service.AudioBookService
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.common.live_data.Event
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domainmodels.ProgressStopReason
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState

import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Sentinel for "no session state": STATE_NONE at position 0 with speed 0. It is used when the
 * controller is absent or reports null, and stop() resets to it.
 */
internal val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/**
 * Compares by value, not identity, so any state with STATE_NONE, position 0 and speed 0 counts as
 * empty; stop() skips its teardown for such a state.
 */
internal fun PlaybackStateCompat.isEmptyPlaybackState() =
    state == PlaybackStateCompat.STATE_NONE && position == 0L && playbackSpeed == 0f

internal class AudioPlayerMediaConnection(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val sessionDataSource: ApiSessionRemoteDataSource,
    private val audioPlayerDownloadHandler: AudioPlayerDownloadHandler,
    private val audioProgressReportingHandler: AudioProgressReportingHandler,
    private val remoteBookmarkFetcher: RemoteBookmarkFetcher,
) : AudioPlayer,
    CoroutineScope {
    /**
     * The scope's context is only the dispatcher, so coroutines launched here have no parent job
     * in this class.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    /**
     * Assigned with value in prepare() and stop() on the main thread, which LiveData requires for
     * setValue. Bookmark results and the download callbacks compare against it to drop results for
     * an asset that is no longer current.
     */
    override val nowPlayingAsset: MutableLiveData<AudioAsset?> = MutableLiveData()
    /**
     * Duration in ms taken from session metadata; setPlaybackState() and reportProgressChanged()
     * publish nothing positional until it is non-null.
     */
    override val assetDuration: MutableLiveData<Long?> = MutableLiveData()
    /**
     * Synchronous mirror of the last posted position; it becomes null when the empty sentinel is
     * applied.
     */
    override var audioPlayerPosition: AudioPlayerPosition? = null

    /**
     * Raw last state given to setPlaybackState(); pause(), play() and the download handler read it
     * to decide what they may do. It is written both from controller callbacks and from the timer
     * thread.
     */
    private var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE

    /**
     * Stores the raw state, maps it to AudioPlayerState, and, once a duration is known, derives
     * the current position from it.
     */
    internal fun setPlaybackState(value: PlaybackStateCompat) {
        playbackState = value

        val state =
            when (value.state) {
                PlaybackStateCompat.STATE_BUFFERING -> AudioPlayerState.Buffering
                PlaybackStateCompat.STATE_PLAYING -> AudioPlayerState.Playing
                PlaybackStateCompat.STATE_PAUSED -> AudioPlayerState.Paused
                PlaybackStateCompat.STATE_STOPPED -> AudioPlayerState.Idle
                PlaybackStateCompat.STATE_NONE -> AudioPlayerState.Idle
                else -> AudioPlayerState.Unknown
            }

        audioPlayerState = state
        // postValue is used because the polling timer calls this method off the main thread.
        audioPlayerStateMutable.postValue(state)

        // Without a known duration the method returns here, so state updates that arrive before
        // metadata leave the published position unchanged.
        val duration = assetDuration.value ?: return
        var playbackPosition = value.position

        // While playing, extrapolate the position from the time since the last update
        if (value.state == PlaybackStateCompat.STATE_PLAYING) {
            // Example: position 10000 ms, last updated 2000 ms ago at speed 1.5, gives 10000 +
            // 2000 × 1.5 = 13000 ms.
            val timeDelta = SystemClock.elapsedRealtime() - value.lastPositionUpdateTime
            playbackPosition = (timeDelta * value.playbackSpeed + playbackPosition).toLong()
        }

        // Applying the empty sentinel publishes a null position, which is how stop() clears it.
        audioPlayerPosition = if (value.isEmptyPlaybackState()) {
            null
        } else {
            AudioPlayerPosition(playbackPosition, duration)
        }
        audioPlayerPositionMutable.postValue(audioPlayerPosition)
    }

    /**
     * Synchronous copy read by togglePlayback(); the LiveData receives the same value through
     * postValue, so the two can differ briefly.
     */
    override var audioPlayerState: AudioPlayerState = AudioPlayerState.Unknown
    private val audioPlayerStateMutable = MutableLiveData(audioPlayerState)
    /**
     * distinctUntilChanged keeps repeated identical states, such as those posted every 500 ms by
     * the timer, from re-notifying observers.
     */
    override val liveAudioPlayerState: LiveData<AudioPlayerState> = audioPlayerStateMutable.distinctUntilChanged()

    private val audioPlayerPositionMutable = MutableLiveData<AudioPlayerPosition>()
    /**
     * Observers are notified only when a posted position is not equal to the previous one.
     */
    override val liveAudioPlayerPosition: LiveData<AudioPlayerPosition> = audioPlayerPositionMutable.distinctUntilChanged()

    /**
     * Kept across assets: startPlayback() reapplies it to every newly started asset.
     */
    override var audioPlayerPlaybackSpeed: AudioPlayerPlaybackSpeed = AudioPlayerPlaybackSpeed.Default

    /**
     * Polls every 500 ms while playing. Each place that creates a timer first cancels the previous
     * one through stopProgressTimer().
     */
    private var playbackUpdateTimer: Timer? = null
    /**
     * Start offset handed to the service in the playFromUri extras. prepare() sets it before
     * connecting so that it is ready when onConnected starts playback.
     */
    private var playbackStartingPosition = 0L // milliseconds
    /**
     * Null until onConnected. Every command uses a safe call, so commands issued before a
     * connection exists are silently dropped.
     */
    private var mediaController: MediaControllerCompat? = null

    /**
     * Moves to Connecting in prepare() and to Connected in onConnected, and returns to
     * NotConnected on failure, suspension, a failed connect() or stop().
     */
    override val connectionStatus: MutableStateFlow<ConnectionStatus> = MutableStateFlow(
        ConnectionStatus.NotConnected,
    )

    override val playerStopped = MutableLiveData<Event<PlayerStoppedReason>>()
    /**
     * Carries a remote bookmark position that a lookup found for the current, non-preview asset.
     */
    override val newerRemoteBookMark = MutableLiveData<Event<Long>>()

    /**
     * The blocked listener is registered the first time the handler is used, which happens in
     * prepare(), in a progress report or in stop() with forced consumption.
     */
    private val progressReportingHandler: AudioProgressReportingHandler by lazy {
        audioProgressReportingHandler.apply {
            setConsumptionBlockedListener { reason ->
                val stopReason = when (reason) {
                    is ProgressStopReason.ConsumptionLimit -> StoppedConsumptionLimitBlock
                    is ProgressStopReason.Unknown -> StoppedConsumptionUnknownBlock(reason.value)
                    is ProgressStopReason.OtherDevice -> StoppedConsumptionBlock(reason.deviceName)
                }

                // The reason is emitted before stop() so that observers learn why playback ended.
                // stop() then asks the handler to force consumption.
                emitStopEvent(stopReason)
                stop(forceConsumption = true)
            }
        }
    }

    private val controllerCallback =
        object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                Timber.d("Playback state changed: ${state?.playbackState}")
                // The previous state is captured before the update so that the check below can
                // compare old and new state codes.
                val oldState = playbackState
                setPlaybackState(state ?: EMPTY_PLAYBACK_STATE)

                when {
                    // When the state code is unchanged, only the state and position update above
                    // applies; no session start, timer or stop handling runs.
                    state != null && oldState.state == state.state -> {
                        Timber.d(
                            "onPlaybackStateChanged called with same state, exit after update of livedata: ${state.playbackState}",
                        )
                    }

                    else -> {
                        if (state?.state == PlaybackStateCompat.STATE_PLAYING) {
                            // Listen previews do not start a server session; a failed session
                            // start is only logged and does not stop playback.
                            if (nowPlayingAsset.value?.isListenPreview != true) {
                                launch {
                                    val session = sessionDataSource.startSession()
                                    if (session is FetchFailure) {
                                        Timber.w(session.throwable, "Start session failed")
                                    } else if (session is FetchSuccess) {
                                        Timber.d("Start session success")
                                    }
                                }
                            }
                        } else {
                            // Any state other than playing, including null, stops the polling
                            // timer.
                            stopProgressTimer()
                        }

                        if (state != null) {
                            reportProgressChanged(state)
                        }

                        when (state?.state) {
                            // The timer restarts on every transition into playing. It first fires
                            // immediately and then every 500 ms.
                            PlaybackStateCompat.STATE_PLAYING -> {
                                stopProgressTimer()
                                playbackUpdateTimer = Timer()

                                playbackUpdateTimer?.scheduleAtFixedRate(
                                    object : TimerTask() {
                                        override fun run() {
                                            // The timer reads the controller's latest state
                                            // because the callback's state object is stale by
                                            // then.
                                            val currentState = mediaController?.playbackState ?: EMPTY_PLAYBACK_STATE

                                            if (currentState.state == PlaybackStateCompat.STATE_PLAYING || currentState.state == PlaybackStateCompat.STATE_BUFFERING) {
                                                reportProgressChanged(currentState)
                                                setPlaybackState(currentState)
                                            }
                                        }
                                    },
                                    0,
                                    500,
                                )
                            }

                            PlaybackStateCompat.STATE_ERROR -> {
                                val message = state.errorMessage.toString()
                                // The asset is kept so that playback can be recovered, unless the
                                // error code is premium-account-required, in which case
                                // recoverAsset is null.
                                val asset =
                                    if (state.state == PlaybackStateCompat.STATE_ERROR && state.errorCode != PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED) {
                                        nowPlayingAsset.value
                                    } else {
                                        null
                                    }

                                emitStopEvent(StoppedPlaybackError(message, state.position, asset))
                                stop(forceConsumption = true)
                            }

                            // The session has fallen back to nothing: playback is torn down first
                            // and the stop event is emitted afterwards, the reverse of the error
                            // branch.
                            PlaybackStateCompat.STATE_NONE -> {
                                stop(forceConsumption = true)
                                emitStopEvent(StoppedForceStop)
                            }

                            else -> {
                                // no-op
                            }
                        }
                    }
                }
            }

            // Only positive durations are accepted, and an equal value returns early so observers
            // are not notified again. Zero or negative values keep the old duration. Setting
            // value, not postValue, requires the main thread.
            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                if (metadata == null) {
                    return
                }

                val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

                if (duration > 0) {
                    val currentValue = assetDuration.value
                    if (currentValue != null && duration == currentValue) {
                        Timber.d("Duration did not change")
                        return
                    } else {
                        Timber.d("Duration updated, now set to: $duration")
                        assetDuration.value = duration
                    }
                } else {
                    Timber.d("Unknown duration from MediaMetadataCompat: $duration")
                }
            }
        }

    /**
     * Connection to AudioBookService. connect() is called from prepare(), and onConnected builds
     * the controller, registers the callback and starts playback of the asset that was already
     * stored.
     */
    private val mediaBrowser: MediaBrowserCompat =
        MediaBrowserCompat(
            context,
            ComponentName(context, AudioBookService::class.java),
            object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() {
                    Timber.d("MediaBrowserCompat.ConnectionCallback: Connected")
                    connectionStatus.value = ConnectionStatus.Connected
                    mediaController =
                        MediaControllerCompat(
                            context,
                            mediaBrowser.sessionToken,
                        ).apply {
                            // The callback is registered before startPlayback() so that the first
                            // state and metadata changes of the new playback are observed.
                            registerCallback(controllerCallback)
                        }
                    startPlayback()
                }

                // The callback is removed, but the old controller object is kept until a later
                // onConnected replaces it.
                override fun onConnectionSuspended() {
                    Timber.d("MediaBrowserCompat.ConnectionCallback: Connection Suspended")
                    connectionStatus.value = ConnectionStatus.NotConnected
                    mediaController?.unregisterCallback(controllerCallback)
                }

                override fun onConnectionFailed() {
                    Timber.d("MediaBrowserCompat.ConnectionCallback: Connection Failed")
                    connectionStatus.value = ConnectionStatus.NotConnected
                }
            },
            Bundle.EMPTY,
        )

    /**
     * Handles only the finished-playback broadcast: it emits the current book's id, or logs a
     * warning when no asset is set.
     */
    private inner class ServiceBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            Timber.d("Received event : $intent")

            when (intent?.action) {
                "action_finished_playback" -> {
                    Timber.d("Received stop event from service")
                    val assetValue = nowPlayingAsset.value
                    if (assetValue != null) {
                        emitStopEvent(StoppedFinishedPlayback(assetValue.bookId))
                    } else {
                        Timber.w(
                            IllegalStateException(
                                "nowPlayingAsset.value is null, no StoppedFinishedPlayback will emitted",
                            ),
                        )
                    }
                }
            }
        }
    }

    init {
        val filter =
            IntentFilter().apply {
                addAction("action_finished_playback")
            }
        // Registered once at construction, so finished-playback broadcasts are heard even before
        // the first prepare().
        context.registerReceiver(ServiceBroadCastReceiver(), filter)
    }

    init {
        // When the playing book finishes downloading, this rebuilds the asset with the local URI
        // and isDownloaded set to true, and prepares it again at the current position.
        val handleOnBookDownloaded: (String) -> Unit = { playbackUri ->
            Timber.v("handleOnBookDownloaded: isPlaying = ${playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING}, URI = $playbackUri")

            nowPlayingAsset.value?.let { asset ->
                if (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
                    val downloadedAsset =
                        AudioAsset(
                            bookId = asset.bookId,
                            isbn = asset.isbn,
                            playbackUri = playbackUri,
                            duration = asset.duration,
                            startingPosition = asset.startingPosition,
                            audioTracks = asset.audioTracks,
                            metadata = asset.metadata,
                            isDownloaded = true,
                            isListenPreview = asset.isListenPreview,
                        )

                    val currentState = playbackState

                    if (currentState.state == PlaybackStateCompat.STATE_PLAYING || currentState.state == PlaybackStateCompat.STATE_BUFFERING ||
                        currentState.state == PlaybackStateCompat.STATE_PAUSED || currentState.state == PlaybackStateCompat.STATE_STOPPED
                    ) {
                        Timber.d("Book Download complete. Switch to downloaded book. BookId: %s", downloadedAsset.bookId)
                        // The browser is connected and the download flag differs, so prepare()
                        // forces consumption for the old source and restarts playback from the
                        // local file at this position.
                        prepare(downloadedAsset, currentState.position)
                    }
                }
            }
        }

        // Posts StoppedBookRemoved and then tears down playback with forced consumption.
        val handleOnDownloadedBookRemoved: () -> Unit = {
            Timber.v("handleOnDownloadedBookRemoved: isPlaying = ${playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING}")
            playerStopped.postValue(Event(StoppedBookRemoved))
            stop(forceConsumption = true)
        }

        launch {
            // The monitor receives the LiveData itself, so it follows whichever asset is current
            // rather than one fixed book.
            audioPlayerDownloadHandler.monitorCurrentlyPlayingDownloadState(
                nowPlayingAsset,
                handleOnBookDownloaded,
                handleOnDownloadedBookRemoved,
            )
        }

        Timber.d("Audio download state monitoring started")
    }

    /**
     * Callable from any thread. postValue keeps only the latest pending value, so two reasons
     * posted in quick succession can collapse into the last one.
     */
    fun emitStopEvent(reason: PlayerStoppedReason) {
        Timber.d("emitting PlayerStoppedReason: $reason")
        playerStopped.postValue(Event(reason))
    }

    override fun pause() {
        // This does nothing unless the player is playing or buffering. The timer is stopped right
        // away instead of waiting for the paused callback.
        if (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
            mediaController?.transportControls?.pause()
            stopProgressTimer()
        }
    }

    override fun play() {
        // This acts only from paused or stopped. An Idle state that comes from STATE_NONE is
        // ignored here, even though togglePlayback() calls play() for Idle.
        if (playbackState.state == PlaybackStateCompat.STATE_PAUSED || playbackState.state == PlaybackStateCompat.STATE_STOPPED) {
            // Comparing with false skips the lookup both for previews and when no asset is set.
            if (nowPlayingAsset.value?.isListenPreview == false) {
                nowPlayingAsset.value?.let { currentAsset ->
                    launch {
                        val result = remoteBookmarkFetcher
                            .fetchNewerRemoteBookmarkAudioPosition(
                                currentAsset.bookId,
                            )
                        // The result is dropped if it is null or if another book became current
                        // while the lookup ran.
                        if (nowPlayingAsset.value?.bookId == currentAsset.bookId && result != null) {
                            newerRemoteBookMark.postValue(Event(result))
                        }
                    }
                }
            }
            mediaController?.transportControls?.play()

            // The timer is started immediately instead of waiting for the playing callback, which
            // then restarts it.
            stopProgressTimer()
            playbackUpdateTimer = Timer()
            playbackUpdateTimer?.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        val currentState = mediaController?.playbackState ?: EMPTY_PLAYBACK_STATE
                        if (currentState.state == PlaybackStateCompat.STATE_PLAYING || currentState.state == PlaybackStateCompat.STATE_BUFFERING) {
                            reportProgressChanged(currentState)
                            setPlaybackState(currentState)
                        }
                    }
                },
                0,
                500,
            )
        }
    }

    /**
     * Handles three cases: not connected (store the asset, then connect), connected with a
     * different asset or download state (switch sources), or the same asset (resume).
     */
    override fun prepare(
        asset: AudioAsset,
        playbackStartingPosition: Long,
    ) {
        // Loading is published at once; it lasts until the next controller state arrives or stop()
        // sets Idle.
        audioPlayerState = AudioPlayerState.Loading
        audioPlayerStateMutable.postValue(AudioPlayerState.Loading)

        // Ensure playback is started at correct time
        this.playbackStartingPosition = playbackStartingPosition
        Timber.d("Play called with asset title: ${asset.metadata.title} and starting position: $playbackStartingPosition")

        val previousAsset = nowPlayingAsset.value
        // Playback is not started here. onConnected calls startPlayback() once the browser
        // connects, using the asset and offset stored above.
        if (!mediaBrowser.isConnected) {
            nowPlayingAsset.value = asset
            if (!asset.isListenPreview) {
                nowPlayingAsset.value?.let { currentAsset ->
                    launch {
                        val result = remoteBookmarkFetcher.fetchNewerRemoteBookmarkAudioPosition(currentAsset.bookId)
                        if (nowPlayingAsset.value?.bookId == currentAsset.bookId && result != null) {
                            newerRemoteBookMark.postValue(Event(result))
                        }
                    }
                }
                progressReportingHandler.prepareBookForConsumption(asset)
            }
            try {
                connectionStatus.value = ConnectionStatus.Connecting
                mediaBrowser.connect()
            } catch (e: IllegalStateException) {
                Timber.w(e, "Failed to connect - MediaBrowser was not disconnected")
                connectionStatus.value = ConnectionStatus.NotConnected
            }
        } else if (asset != previousAsset || previousAsset?.isDownloaded != asset.isDownloaded) {
            // Consumption is forced while nowPlayingAsset still holds the previous asset, before
            // it is replaced.
            progressReportingHandler.forceConsumption()
            nowPlayingAsset.value = asset
            if (!asset.isListenPreview) {
                nowPlayingAsset.value?.let { currentAsset ->
                    launch {
                        val result = remoteBookmarkFetcher
                            .fetchNewerRemoteBookmarkAudioPosition(
                                currentAsset.bookId,
                            )
                        if (nowPlayingAsset.value?.bookId == currentAsset.bookId && result != null) {
                            newerRemoteBookMark.postValue(Event(result))
                        }
                    }
                }
                progressReportingHandler.prepareBookForConsumption(asset)
            }
            startPlayback()
        } else {
            mediaController?.transportControls?.play()
        }
    }

    /**
     * Reports the raw session position, not the extrapolated one, and does so only once both the
     * asset and the duration are known.
     */
    private fun reportProgressChanged(state: PlaybackStateCompat) {
        val duration = assetDuration.value
        val asset = nowPlayingAsset.value

        if (asset != null && duration != null) {
            Timber.d("progressChanged called: $state")
            progressReportingHandler.progressChanged(asset.bookId, state.state, state.position, duration)
        } else {
            Timber.d("Duration or asset not set yet")
        }
    }

    override fun seekTo(position: Long) {
        // Negative targets are clamped to 0, so -5000 becomes 0; no upper bound is applied against
        // the duration.
        val playbackPosition = if (position < 0) {
            0L // 0 second
        } else {
            position
        }
        mediaController?.transportControls?.seekTo(playbackPosition)
    }

    override fun setPlaybackSpeed(speed: Float) {
        // The speed is stored even when no controller exists yet, so startPlayback() applies it
        // later.
        audioPlayerPlaybackSpeed = AudioPlayerPlaybackSpeed(speed)
        mediaController?.transportControls?.setPlaybackSpeed(speed)
    }

    override fun setSeekTime(seekTime: Int) {
        // Both custom actions are dropped, not queued, while the browser is disconnected.
        if (mediaBrowser.isConnected) {
            mediaBrowser.sendCustomAction(
                "action_set_seek_time",
                bundleOf("action_set_seek_time_value" to seekTime),
                null,
            )
            Timber.d("Seek time set to: %s", seekTime)
        }
    }

    override fun setVolume(volume: Float) {
        if (mediaBrowser.isConnected) {
            mediaBrowser.sendCustomAction(
                "action_volume",
                Bundle().apply { putFloat("action_volume_value", volume) },
                null,
            )
            Timber.d("Playback volume set to: %s", volume)
        }
    }

    /**
     * Sends the stored asset to the service, then starts it from its URI at the stored offset and
     * reapplies the stored speed.
     */
    private fun startPlayback() {
        val assetToPlay = nowPlayingAsset.value
        // Reached when onConnected or an asset switch runs with no asset stored; an error event
        // with a generic message and position 0 is emitted, followed by a stop.
        if (assetToPlay == null) {
            val message = context.getString(R.string.error_general_message_short)

            emitStopEvent(StoppedPlaybackError(message, 0, assetToPlay))
            stop(forceConsumption = true)
            Timber.w(
                IllegalStateException(
                    "assetToPlay is null when trying to start playback",
                ),
            )
            return
        }

        // The asset travels to the service as a Parcelable in a custom action; the URI and the
        // start offset go separately through playFromUri.
        mediaBrowser.sendCustomAction(
            "action_asset",
            Bundle().apply {
                putParcelable(
                    "action_asset_value",
                    assetToPlay,
                )
            },
            null,
        )
        Timber.d("Setting current asset to: $assetToPlay")

        mediaController?.apply {
            transportControls.playFromUri(
                Uri.parse(assetToPlay.playbackUri),
                Bundle().apply {
                    putLong("player.starting.position", playbackStartingPosition)
                },
            )
        }
        mediaController?.transportControls?.setPlaybackSpeed(audioPlayerPlaybackSpeed.speed)
    }

    /**
     * Full teardown happens only when the controller reports a non-empty state. The asset, the
     * duration and the Idle state are cleared in every case.
     */
    override fun stop(forceConsumption: Boolean) {
        Timber.d("Stop called, forceConsumption: $forceConsumption")
        val currentPlaybackState = mediaController?.playbackState ?: EMPTY_PLAYBACK_STATE
        Timber.d("currentPlaybackState $currentPlaybackState")
        if (!currentPlaybackState.isEmptyPlaybackState()) {
            if (mediaBrowser.isConnected) {
                mediaBrowser.sendCustomAction(
                    "action_asset_clear",
                    null,
                    null,
                )
                Timber.d("Clearing current asset")
            }

            // The callback is unregistered before transport stop, so the stopped or empty state
            // that results does not come back into the STATE_NONE branch and call stop() again.
            mediaController?.unregisterCallback(controllerCallback)
            mediaController?.transportControls?.stop()

            if (forceConsumption) {
                progressReportingHandler.forceConsumption()
            }

            try {
                mediaBrowser.disconnect()
            } catch (e: IllegalArgumentException) {
                Timber.w(e, "Disconnect from service when stopping playback failed")
            }

            // This runs while the duration is still set, so the null position is still posted
            // before the duration is cleared below.
            setPlaybackState(EMPTY_PLAYBACK_STATE)
            connectionStatus.value = ConnectionStatus.NotConnected
            stopProgressTimer()
        }
        // postValue is used off the main thread because stop() is also reached from the Timer
        // thread through the consumption listener.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            nowPlayingAsset.value = null
            assetDuration.value = null
        } else {
            nowPlayingAsset.postValue(null)
            assetDuration.postValue(null)
        }
        audioPlayerState = AudioPlayerState.Idle
        audioPlayerStateMutable.postValue(AudioPlayerState.Idle)
    }

    private fun stopProgressTimer() {
        playbackUpdateTimer?.cancel()
        playbackUpdateTimer = null
    }

    override fun togglePlayback() {
        // Uses the synchronous state. Loading, Buffering and Unknown take the else branch, so a
        // tap while buffering only stops the timer.
        when (audioPlayerState) {
            AudioPlayerState.Playing -> pause()
            AudioPlayerState.Paused,
            AudioPlayerState.Idle,
            -> play()

            else -> {
                Timber.d("Played is neither Playing or Prepared, no action taken")
                stopProgressTimer()
            }
        }
    }
}
