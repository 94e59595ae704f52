/*
 * Drives playback on a cast device through the remote media client of ChromecastManager and
 * publishes the player's state as flows. loadTrack records the asset and launches a Main-thread
 * job that calls startMedia, sending failures to ErrorEmitter. play and seekTo reload that asset
 * when canPlay holds, and otherwise send commands to the current session. setMuted and
 * resetPlayerState clear the shared asset and state flows. A bookmark sync is scheduled after a
 * fixed delay whenever setMuted runs or the castSession callback set in init fires.
 */
package app.audioplayer

import app.audio.AudioAsset
import app.bookmarks5.RemoteBookmarkSyncer
import app.cast.CastManager
import app.cast.ChromecastManager
import app.playback.ChromecastState
import app.network4.ResourceHolder
import app.ui.support.AppUtils
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.google.android.gms.cast.MediaSeekOptions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * castManager is cast to ChromecastManager while connectionStateFlow is initialised, so passing
 * any other CastManager makes construction throw ClassCastException.
 */
internal class CastAudioPlayer(
    internal val castManager: CastManager,
    internal val errorMessageProvider: ResourceHolder,
    private val remoteBookmarkFetcher: RemoteBookmarkSyncer,
    private val ioDispatcher: CoroutineContext,
) : AudioPlayerControls,
    CoroutineScope {
    /**
     * Holds the job from the latest loadTrack that got past its same-asset check; a new load
     * replaces the reference without cancelling the old job.
     */
    internal var playbackJob: Job? = null

    /**
     * Coroutines launched without an explicit dispatcher run on the injected context.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher

    /**
     * Keeps the asset after playback ends, so canPlay can reload it; loadTrack replaces it and
     * resetPlayerState clears it.
     */
    private val nowPlayingAssetSource = MutableStateFlow<AudioAsset?>(null)

    override val queue = nowPlayingAssetSource.asStateFlow()

    private val playbackStateSource: MutableStateFlow<AudioPlaybackState> =
        MutableStateFlow(AudioPlaybackState.Idle)
    /**
     * bookmark exposes the playback state read-only; loadTrack and resetPlayerState write it.
     */
    override val bookmark = playbackStateSource.asStateFlow()

    private val finishedAssetSource = MutableStateFlow<AudioAsset?>(null)
    override val bufferState = finishedAssetSource.asStateFlow()

    /**
     * Without replay or buffer, emit waits until current subscribers take the value, and a seek
     * made while nobody collects is not kept.
     */
    private val seekChannel = MutableSharedFlow<Long>()
    override val trackInfo = seekChannel.asSharedFlow()

    override var playbackSpeed: AudioPlayerPlaybackSpeed = AudioPlayerPlaybackSpeed.default
        private set

    /**
     * Internal so the emitter classes in this package can push stop and error events through it.
     */
    internal val eventChannel = MutableSharedFlow<AudioPlayerSleepTimer>()
    override val sleepTimer = eventChannel.asSharedFlow()

    override val duration = MutableSharedFlow<Long>()

    /**
     * Collection starts at once in this scope and the value stays NotConnected until the first
     * mapped castState arrives; canPlay reads it synchronously.
     */
    private val connectionStateFlow: StateFlow<CastConnectionState> =
        (castManager as ChromecastManager).castState
            .map { it.mapChromecastState() }
            .stateIn(
                this,
                SharingStarted.Eagerly,
                CastConnectionState.NotConnected,
            )

    override val chapter: StateFlow<CastConnectionState>
        get() = connectionStateFlow

    /**
     * Toggles between play and pause depending on the current playback state.
     */
    override fun skipToNext() {
        // Idle also calls play, which reloads the remembered asset from 0 when canPlay holds;
        // Loading and other states are ignored.
        val currentPlaybackState = AppUtils.getPlaybackState(this)
        when (currentPlaybackState) {
            AudioPlaybackState.Playing -> pause()
            AudioPlaybackState.Paused -> play()
            AudioPlaybackState.Idle -> play()
            else -> {
            }
        }
    }

    override fun skip(skipTime: AudioPlayerSkipTime) {
    }

    /**
     * Set the speed factor for playback. The rate sent to the cast device is kept within 0.5 to 2.0.
     *
     * @param speedFactor Float representing the speed factor to set.
     */
    override fun setPlaybackSpeed(speedFactor: Float) {
        // The stored speed is not clamped, only the rate sent: if speed.speed is 3.0,
        // playbackSpeed keeps 3.0 while the device receives 2.0.
        val speed = AudioPlayerPlaybackSpeed(speedFactor)
        playbackSpeed = speed
        val chromecastManager = castManager as ChromecastManager
        val rate = speed.speed.toDouble()
        chromecastManager.currentCastSession()
            ?.remoteMediaClient
            ?.setPlaybackRate(rate.coerceIn(0.5, 2.0))
    }

    override fun seekTo(msec: Long) {
        // When the player is idle with a remembered asset while connected, seeking reloads the
        // asset at msec, because there is no active media to seek in.
        if (canPlay()) {
            Timber.d("playback has ended, preparing to play from the seek position")
            val asset = nowPlayingAssetSource.value
            if (asset != null) {
                // Reload asset if playback has completed/ended
                loadTrack(assetToPlay = asset, startPositionMs = msec)
            }
        } else {
            val chromecastManager = castManager as ChromecastManager
            val seekOptions = MediaSeekOptions.Builder().setPosition(msec).build()
            chromecastManager.currentCastSession()
                ?.remoteMediaClient
                ?.seek(seekOptions)
            // emit suspends and seekTo does not, so the position is published from a coroutine
            // after the device seek is requested.
            launch {
                seekChannel.emit(msec)
            }
        }
    }

    override fun setVolume(volume: Float) {
    }

    /**
     * Loads [assetToPlay] on the cast device from [startPositionMs], unless that asset is
     * already the current one and the player is not idle.
     */
    override fun loadTrack(
        assetToPlay: AudioAsset,
        startPositionMs: Long,
    ) {
        val currentAudioAssetStartPlayingOrLoad = this.nowPlayingAssetSource.value

        // Assets are matched by bookId, so a different AudioAsset object for the same book is
        // still treated as the one already loaded.
        val sameAsset = currentAudioAssetStartPlayingOrLoad?.bookId == assetToPlay.bookId
        val playbackState = AppUtils.getPlaybackState(this)

        if (sameAsset && playbackState != AudioPlaybackState.Idle) {
            Timber.d("Asset is already playing")
        } else {
            // Captures the previous asset before it is replaced, so the job can tell whether
            // another asset was loaded before.
            val taskJob =
                this.nowPlayingAssetSource.value
            this.nowPlayingAssetSource.value = assetToPlay

            // Runs on Dispatchers.Main while the rest of this class launches on ioDispatcher.
            this.playbackJob =
                this.launch(Dispatchers.Main) {
                    if (taskJob != null) {
                        // Resets the state to Idle first only when replacing an earlier asset.
                        playbackStateSource.value = AudioPlaybackState.Idle
                    }
                    playbackStateSource.emit(AudioPlaybackState.Loading)
                    try {
                        // The state goes Loading and then Idle before startMedia is called, so
                        // after a successful call it stays Idle until something else writes it.
                        playbackStateSource.emit(AudioPlaybackState.Idle)

                        castManager.startMedia(
                            asset = assetToPlay,
                            remoteMediaClient = castManager.getMediaClient(),
                            startPositionMs = startPositionMs,
                        )
                    } catch (ex: Throwable) {
                        // Any Throwable from startMedia becomes a StoppedPlaybackError event
                        // instead of propagating out of the job.
                        ErrorEmitter(this@CastAudioPlayer, ex).emit()
                    }
                }
        }
    }

    /**
     * Stops casting: syncs the bookmark, resets the player state and ends the current
     * cast session when connected.
     */
    public override fun setMuted(muted: Boolean) {
        // Must run before resetPlayerState, because the bookId is read synchronously here and the
        // reset clears the asset; in the other order no sync would be scheduled.
        syncRemoteBookmark(CHROMECAST_SEEK_DELAY)
        resetPlayerState()

        val chromecastManager = castManager as ChromecastManager
        Timber.d("Stop called")
        // Clears the manager's current media and request even when no session is connected.
        chromecastManager.currentMedia = null
        chromecastManager.currentMediaRequest = null
        val isConnected =
            when (chromecastManager.castState.value) {
                ChromecastState.CONNECTED -> true
                else -> false
            }
        Timber.d("isConnected $isConnected")
        // The session is ended only in the CONNECTED state; any other cast state skips ending it.
        if (isConnected) {
            Timber.d("Stop current session")
            chromecastManager.castContext
                ?.sessionManager
                ?.endCurrentSession(true)
        }
    }

    /**
     * Clears the state, the finished asset and the current asset together, so canPlay is false
     * until a new loadTrack.
     */
    internal fun resetPlayerState() {
        Timber.i("Resetting player state")

        playbackStateSource.value = AudioPlaybackState.Idle

        finishedAssetSource.value = null

        nowPlayingAssetSource.value = null
    }

    override fun play() {
        // With a remembered asset, play restarts it from 0 instead of resuming; otherwise it
        // resumes the current session's media.
        if (canPlay()) {
            // Reload asset if playback has completed/ended
            Timber.d("playback has ended, preparing to play from the beginning")
            nowPlayingAssetSource.value
                ?.let { assetToPlay ->
                    loadTrack(
                        assetToPlay = assetToPlay,
                        startPositionMs = 0L,
                    )
                }
        } else {
            (castManager as ChromecastManager).currentCastSession()
                ?.remoteMediaClient
                ?.play()
        }
    }

    override fun pause() {
        (castManager as ChromecastManager).currentCastSession()
            ?.remoteMediaClient
            ?.pause()
    }

    fun syncRemoteBookmark(delayMs: Long) {
        Timber.i(
            "syncNewerRemoteBookmarkForCurrentAssetWithDelay for bookId=${nowPlayingAssetSource.value?.bookId}",
        )

        // The bookId is captured now, so a later asset change or reset does not change which book
        // is synced; with no asset nothing is launched.
        nowPlayingAssetSource.value
            ?.bookId
            ?.also { bookId ->
                launch {
                    delay(delayMs)
                    Timber.i("Calling syncNewerRemoteBookmark from CastPlayer for bookId=$bookId")
                    remoteBookmarkFetcher.syncRemoteBookmark(bookId)
                }
            }
    }

    companion object {
        /**
         * Delay in milliseconds used by setMuted and by the session callback.
         */
        private const val CHROMECAST_SEEK_DELAY = 750L

        fun syncAfterDelay(player: CastAudioPlayer) {
            player.syncRemoteBookmark(CHROMECAST_SEEK_DELAY)
        }
    }

    /**
     * True only if all three hold: the reported state is Idle, an asset is remembered, and the
     * cast connection is Connected.
     */
    fun canPlay(): Boolean =
        AppUtils.getPlaybackState(this) == AudioPlaybackState.Idle &&
            nowPlayingAssetSource.value != null &&
            connectionStateFlow.value == CastConnectionState.Connected

    private val pendingErrorSource: MutableStateFlow<Throwable?> = MutableStateFlow(null)
    override val pendingError: StateFlow<Throwable?>
        get() = pendingErrorSource

    /**
     * Only resets the pending error to null.
     */
    override fun clearPendingError() {
        pendingErrorSource.value = null
    }

    /**
     * Placed after all property initialisers, so the callback sees a fully built player; each call
     * to it schedules a bookmark sync after CHROMECAST_SEEK_DELAY.
     */
    init {
        (castManager as ChromecastManager).castSession = { syncAfterDelay(this) }
    }
}
