/*
 * Drives audio playback on a cast device through CastManager and reports the results through
 * LiveData and a StateFlow. Commands such as play, seekTo and stop go to the manager. Its listener
 * callbacks write back the shared state: nowPlayingAsset, audioPlayerState and
 * audioPlayerPosition. prepare records the asset at once but only loads it once the connection
 * state reaches Connected. Every stop, state change or asset switch schedules a delayed remote
 * bookmark sync for the book that was playing.
 */
package com.jalvolin.audioplayer.client

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.jalvolin.audioplayer.bookmark.RemoteBookmarkFetcher
import com.jalvolin.audioplayer.errormessage.CastPlayerErrorMessageProvider
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.chromecast.CastConnectionState
import com.jalvolin.chromecast.CastManager
import com.jalvolin.chromecast.CustomMediaMetadata
import com.jalvolin.common.live_data.Event
import com.jalvolin.domainmodels.Track
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.audioplayer.model.AudioTrack
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts as its own coroutine scope, so the connection mapping, the load job and every bookmark sync
 * run on the given dispatcher unless a launch names another.
 */
class CastPlayer(
    val castManager: CastManager,
    val errorMessageProvider: CastPlayerErrorMessageProvider,
    val remoteBookmarkFetcher: RemoteBookmarkFetcher,
    private val ioDispatcher: CoroutineDispatcher
) : AudioPlayer, CoroutineScope {

    private val _assetDuration = MutableLiveData<Long?>()
    /**
     * distinctUntilChanged keeps observers quiet while repeated position updates carry the same
     * duration.
     */
    override val assetDuration: LiveData<Long?> = _assetDuration.distinctUntilChanged()

    /**
     * Written with value from prepare and resetPlayerState, and with postValue from metadata
     * callbacks; playbackHasEnded, prepare and the sync helper read its current value.
     */
    override val nowPlayingAsset: MutableLiveData<AudioAsset?> = MutableLiveData()

    private val _liveAudioPlayerState = MutableLiveData<AudioPlayerState>()
    override val liveAudioPlayerState: LiveData<AudioPlayerState> =
        _liveAudioPlayerState.distinctUntilChanged()

    /**
     * Plain copy of the last reported state, read synchronously by togglePlayback, prepare and
     * playbackHasEnded.
     */
    override var audioPlayerState: AudioPlayerState = AudioPlayerState.Unknown

    override var audioPlayerPosition: AudioPlayerPosition? = null

    override val liveAudioPlayerPosition = MutableLiveData<AudioPlayerPosition>()
    override var audioPlayerPlaybackSpeed: AudioPlayerPlaybackSpeed = AudioPlayerPlaybackSpeed.Default

    /**
     * Collapses the cast connection states into three statuses. Eager sharing keeps value current
     * from construction, so playbackHasEnded can read it without collecting; it reads NotConnected
     * until the first state is mapped.
     */
    override val connectionStatus: StateFlow<ConnectionStatus> =
        castManager.castConnectionStateFlow
            .mapLatest { state ->
                when (state) {
                    // CannotConnect, no devices and an unknown state are reported to callers the same
                    // as NotConnected.
                    CastConnectionState.NotConnected,
                    CastConnectionState.CannotConnect,
                    CastConnectionState.NoDevicesAvailable,
                    CastConnectionState.Unknown -> ConnectionStatus.NotConnected

                    CastConnectionState.Connecting -> ConnectionStatus.Connecting
                    CastConnectionState.Connected -> ConnectionStatus.Connected
                }
            }
            .stateIn(this, SharingStarted.Eagerly, ConnectionStatus.NotConnected)

    /**
     * Each stop reason is wrapped in Event, so observers can handle it once.
     */
    override val playerStopped: MutableLiveData<Event<PlayerStoppedReason>> = MutableLiveData()

    override val newerRemoteBookMark: MutableLiveData<Event<Long>> = MutableLiveData()

    /**
     * Waits for a cast connection and then loads the prepared asset.
     */
    var loadAssetWhenConnectedJob: Job? = null

    /**
     * The context holds only the dispatcher and no Job, so each launch here starts its own root
     * job that must be cancelled on its own.
     */
    override val coroutineContext: CoroutineContext
        get() = ioDispatcher

    init {
        // The listener is registered during construction, so callbacks can arrive as soon as the
        // object exists.
        castManager.setup(object : CastManager.Listener {
            override fun onAudioPositionUpdated(audioPosition: AudioPlayerPosition) {
                audioPlayerPosition = audioPosition
                liveAudioPlayerPosition.postValue(audioPosition)
                // The duration is pushed with every position update; the distinct filter on
                // assetDuration drops repeats.
                _assetDuration.postValue(audioPosition.durationMs)
            }

            override fun onAudioStateUpdated(playerState: AudioPlayerState) {
                Timber.i("onAudioStateChanged:$playerState")
                audioPlayerState = playerState
                _liveAudioPlayerState.postValue(playerState)
                // Every state change schedules a sync 10000 ms (2000 * 5) later for the asset
                // playing at that moment.
                syncNewerRemoteBookmarkForCurrentAssetWithDelay(2000 * 5L)
            }

            // The pending load is cancelled so a failed session does not reload when the
            // connection returns.
            override fun onError(e: CastManager.CastLoadException) {
                loadAssetWhenConnectedJob?.cancel()
                // The event is built before resetPlayerState, because the reset clears both the
                // position and nowPlayingAsset. The event therefore carries the last position (0
                // if none) and the asset to recover. Setting value here needs the main thread.
                playerStopped.value = Event(
                    StoppedPlaybackError(
                        errorMessage = errorMessageProvider.getLocalizedStringForError(
                            e
                        ),
                        playbackPosition = audioPlayerPosition?.currentPositionMs ?: 0L,
                        recoverAsset = nowPlayingAsset.value
                    )
                )
                resetPlayerState()
            }

            // Rebuilds the playing asset from what the cast device reports, keeping its ids, track
            // bounds and display metadata.
            override fun onMediaMetadataUpdated(metadata: CustomMediaMetadata) {
                val bookId = metadata.bookId
                val isbn = metadata.isbn

                val tracks = metadata.tracks.map { audioTrack ->
                    AudioTrack(
                        start = audioTrack.start,
                        end = audioTrack.end
                    )
                }

                val author = metadata.author
                val coverUrl = metadata.imageUrl
                val title = metadata.bookTitle

                val assetMetadata = AssetMetadata(
                    title = title,
                    author = author,
                    coverUrl = coverUrl,
                )

                // No playback URI, duration or start position arrives with the metadata, so they
                // are filled with empty or zero values.
                val audioAsset = AudioAsset(
                    bookId = bookId,
                    isbn = isbn,
                    playbackUri = "",
                    duration = 0L,
                    startingPosition = 0L,
                    audioTracks = tracks,
                    metadata = assetMetadata,
                    isDownloaded = false,
                    isListenPreview = false,
                )
                Timber.i("onMediaMetadataUpdated, will update nowPlayingAsset to bookId=${audioAsset.bookId}")
                nowPlayingAsset.postValue(audioAsset)
            }

            // The sync is scheduled before the reset, because the sync reads nowPlayingAsset and
            // the reset sets it to null.
            override fun onPlaybackCanceled() {
                Timber.d("Playback cancelled")
                syncNewerRemoteBookmarkForCurrentAssetWithDelay(750)
                playerStopped.value = Event(StoppedForceStop)
                resetPlayerState()
            }

            override fun onPlaybackFinished() {
                Timber.d("Playback finished")
                syncNewerRemoteBookmarkForCurrentAssetWithDelay(750)
                // No reset happens here, so the asset stays set. With an Idle state and a live
                // connection, playbackHasEnded then turns play and seekTo into a fresh prepare.
                val lastPlayedAsset = nowPlayingAsset.value
                if (lastPlayedAsset != null) {
                    playerStopped.value =
                        Event(StoppedFinishedPlayback(lastPlayedAsset.bookId))
                } else {
                    val error =
                        IllegalStateException("nowPlayingAsset.value is null, no StoppedFinishedPlayback will emitted")
                    Timber.w(error)
                }
            }

            override fun onSessionConnected() {
                Timber.i("Connected to session")
            }

            // stop schedules its own sync and clears the state, so the ForceStop event is emitted
            // after nowPlayingAsset is already null.
            override fun onSessionDisconnected() {
                Timber.d("onSessionDisconnected")
                loadAssetWhenConnectedJob?.cancel()
                syncNewerRemoteBookmarkForCurrentAssetWithDelay(750)
                stop(false)
                playerStopped.value = Event(StoppedForceStop)
            }
        })
    }

    override fun pause() {
        castManager.pause()
    }

    override fun play() {
        // After the end of playback, the cast side cannot simply resume, so the same asset is
        // loaded again from 0. With no asset recorded, nothing happens.
        if (playbackHasEnded()) {
            Timber.d("playback has ended, preparing to play from the beginning")
            // we've already played to the end, so play again by preparing from the beginning
            val audioAsset = nowPlayingAsset.value
            if (audioAsset != null) {
                prepare(audioAsset, position = 0L)
            }
        } else {
            castManager.play()
        }
    }

    /**
     * True only when the player is Idle, an asset is still recorded and the device is connected,
     * which is the state onPlaybackFinished leaves behind.
     */
    fun playbackHasEnded(): Boolean {
        return audioPlayerState == AudioPlayerState.Idle && nowPlayingAsset.value != null && connectionStatus.value == ConnectionStatus.Connected
    }

    override fun prepare(asset: AudioAsset, position: Long) {
        // Re-preparing the asset that is already active does nothing. Once the state is Idle, the
        // same asset is reloaded, which is how play restarts finished playback.
        if (nowPlayingAsset.value == asset && audioPlayerState != AudioPlayerState.Idle) {
            Timber.d("Asset is already playing")
            return
        }
        // The previous asset is captured before being replaced, so its bookmark can be synced
        // after the new load starts.
        val lastPlayedAsset = nowPlayingAsset.value
        nowPlayingAsset.value = asset
        // Cancelling the old waiting job means only the latest prepare call ever loads.
        loadAssetWhenConnectedJob?.cancel()
        // Runs on Main because the collector can call setValue-based code indirectly and
        // CastManager is driven from the UI side.
        loadAssetWhenConnectedJob = launch(Dispatchers.Main) {
            // Suspends until a Connected state is emitted. Earlier states, such as Connecting, are
            // skipped.
            castManager.castConnectionStateFlow.filter { state ->
                state == CastConnectionState.Connected
            }.collect {
                Timber.d("Connected, loading asset: ${asset.metadata.title}")

                val bookId = asset.bookId
                val isbn = asset.isbn
                val title = asset.metadata.title
                val author = asset.metadata.author
                // A missing cover URL stays null and no image is passed.
                val authorImage = asset.metadata.coverUrl?.let { Uri.parse(it) }

                // The current playback speed is sent with the load, so a speed chosen before
                // connecting still applies.
                castManager.loadRemoteMedia(
                    bookId,
                    isbn,
                    title,
                    author,
                    authorImage,
                    position,
                    audioPlayerPlaybackSpeed,
                    ArrayList(
                        asset.audioTracks.map { audioTrack ->
                            Track(
                                start = audioTrack.start,
                                end = audioTrack.end
                            )
                        }
                    )
                )

                if (lastPlayedAsset != null) {
                    val bookId = lastPlayedAsset.bookId
                    // launched in the player scope so it outlives the cancelled loading job
                    this@CastPlayer.launch {
                        delay(750)
                        Timber.v("Calling syncNewerRemoteBookmark from CastPlayer for bookId=$bookId")
                        remoteBookmarkFetcher.syncNewerRemoteBookmark(bookId)
                    }
                }

                // Cancels this load job itself, ending the collection after the first Connected
                // state so the asset loads exactly once per prepare.
                cancel()
            }
        }
    }

    override fun seekTo(position: Long) {
        // Seeking after the end reloads the asset at the requested position instead of seeking on
        // the idle device.
        if (playbackHasEnded()) {
            Timber.d("playback has ended, preparing to play from the seek position")
            val audioAsset = nowPlayingAsset.value
            if (audioAsset != null) {
                prepare(audioAsset, position)
            }
        } else {
            castManager.seekTo(position)
        }
    }

    override fun setVolume(volume: Float) {
        // no op
    }

    override fun setPlaybackSpeed(speed: Float) {
        // The speed is stored as well as sent, so later loads in prepare reuse it.
        audioPlayerPlaybackSpeed = AudioPlayerPlaybackSpeed(speed)
        castManager.setPlaybackSpeed(audioPlayerPlaybackSpeed)
    }

    override fun setSeekTime(seekTime: Int) {
        // no op
    }

    override fun stop(playIfAudioAdvertisementIsPlaying: Boolean) {
        // The sync is captured before the reset clears nowPlayingAsset.
        syncNewerRemoteBookmarkForCurrentAssetWithDelay(750)
        resetPlayerState()
        castManager.stop()
    }

    override fun togglePlayback() {
        // Any state other than Playing, Paused or Idle, such as Unknown, leaves playback
        // unchanged.
        if (audioPlayerState == AudioPlayerState.Playing) {
            pause()
        } else if (audioPlayerState == AudioPlayerState.Paused || audioPlayerState == AudioPlayerState.Idle) {
            play()
        }
    }

    /**
     * Sets LiveData values directly, so it must run on the main thread. The state is posted, so
     * its observers see Idle slightly later than the other fields clear.
     */
    fun resetPlayerState() {
        Timber.v("Resetting player state")
        audioPlayerState = AudioPlayerState.Idle
        _liveAudioPlayerState.postValue(audioPlayerState)
        _assetDuration.value = null
        audioPlayerPosition = null
        nowPlayingAsset.value = null
    }

    /**
     * Does nothing when no asset is set. The bookId is captured immediately, so a reset during the
     * delay does not change which book is synced.
     */
    fun syncNewerRemoteBookmarkForCurrentAssetWithDelay(delay: Long) {
        Timber.v("syncNewerRemoteBookmarkForCurrentAssetWithDelay for bookId=${nowPlayingAsset.value?.bookId}")
        val lastPlayedAsset = nowPlayingAsset.value
        if (lastPlayedAsset != null) {
            val bookId = lastPlayedAsset.bookId
            launch {
                delay(delay)
                Timber.v("Calling syncNewerRemoteBookmark from CastPlayer for bookId=$bookId")
                remoteBookmarkFetcher.syncNewerRemoteBookmark(bookId)
            }
        }
    }

}
