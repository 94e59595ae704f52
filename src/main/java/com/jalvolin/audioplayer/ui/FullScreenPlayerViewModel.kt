/*
 * Builds the state for a full-screen audio player screen from the audio player, cast manager, book
 * repository, download state and shared preferences. Most values are player streams reshaped
 * through map, switchMap or MediatorLiveData into UI-ready values such as progress, whether the
 * controls can be enabled, and a playing flag that ignores transient states. The undo-scrub
 * feature shares `undoScrubPosition`, `showUndoScrubMutable` and `undoScrubTimerJob`: `seekTo`
 * with `showUndoScrub` records where playback was before the first scrub and shows the prompt, and
 * a ten-second timer hides it unless another scrub restarts it.
 */
package com.jalvolin.audioplayer.ui

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.client.ConnectionStatus
import com.jalvolin.audioplayer.client.PlayerStoppedReason
import com.jalvolin.audioplayer.download.AudioPlayerDownloadState
import com.jalvolin.audioplayer.extensions.skipBack
import com.jalvolin.audioplayer.model.AudioPlayerPositionUi
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.chromecast.CastConnectionState
import com.jalvolin.chromecast.CastManager
import com.jalvolin.chromecast.isCastingAvailable
import com.jalvolin.common.live_data.Event
import com.jalvolin.common.preferences.SharedPreferenceFloatLiveData
import com.jalvolin.common.preferences.SharedPreferenceIntLiveData
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.extensions.combineNonNull
import com.jalvolin.tracking.Tracker
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FullScreenPlayerViewModel(
    private val sharedPreferences: SharedPreferences,
    internal val audioPlayer: JalvoLinAudioPlayer,
    internal val sleepTimer: SleepTimer,
    private val audioPlayerDownloadState: AudioPlayerDownloadState,
    private val loginStorage: LoginStorage,
    private val bookRepository: BookRepository,
    castManager: CastManager,
    internal val tracker: Tracker,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    val liveAudioPlayerState: LiveData<AudioPlayerState> = audioPlayer.liveAudioPlayerState
    val liveAudioPlayerPosition: LiveData<AudioPlayerPosition> = audioPlayer.liveAudioPlayerPosition
    val nowPlayingAsset: LiveData<AudioAsset?> = audioPlayer.nowPlayingAsset

    internal val showUndoScrubMutable = MutableLiveData(false)
    val showUndoScrub: LiveData<Boolean> = showUndoScrubMutable
    private var undoScrubTimerJob: Job? = null

    /**
     * Non-preview assets are loaded with `getBookById` and preview assets with
     * `getBookFromNetworkById`. A null asset maps to a LiveData that never emits, so observers
     * keep their last book rather than receiving null.
     */
    val book: LiveData<Book?> = nowPlayingAsset.switchMap { asset ->
        if (asset != null) {
            // The loader runs on the ViewModel's scope with `ioDispatcher`, which keeps repository
            // calls off the main thread. switchMap drops the previous loader whenever the asset
            // changes.
            liveData(viewModelScope.coroutineContext + ioDispatcher) {
                val bookResult: Book? = if (!asset.isListenPreview) {
                    bookRepository.getBookById(asset.bookId)
                        .successValue()
                } else {
                    bookRepository.getBookFromNetworkById(asset.bookId, false).successValue()
                }
                emit(bookResult)
            }
        } else {
            MutableLiveData<Book?>()
        }
    }
    val newerRemoteBookMark = audioPlayer.newerRemoteBookMark
    val castDeviceName: LiveData<String?> = castManager.castDeviceName.asLiveData()
    val showCastDeviceName: LiveData<Boolean> = castDeviceName.map {
        it != null
    }

    val liveIsLoadingOrBuffering: LiveData<Boolean> = liveAudioPlayerState.map {
        it == AudioPlayerState.Loading || it == AudioPlayerState.Buffering
    }

    val playBackStopped: LiveData<Event<PlayerStoppedReason>> = audioPlayer.playerStopped

    val isConnected: LiveData<Boolean> = audioPlayer.connectionStatus.map { status ->
        status == ConnectionStatus.Connected
    }.asLiveData()

    val assetDuration: LiveData<Long?> = audioPlayer.assetDuration

    /**
     * -1 until the first undo-able seek stores a position.
     */
    internal val undoScrubPosition = AtomicLong(-1L)
    /**
     * Written only by the `audioProgress` handler, so it stays 0 until `audioProgress` has an
     * active observer and both inputs are known.
     */
    internal var duration: Long = 0L

    val isCastingAvailable: LiveData<Boolean> =
        castManager.castConnectionStateFlow.map { connectionState ->
            connectionState.isCastingAvailable()
        }.asLiveData()

    internal val isUserScrubbing = AtomicBoolean(false)

    /**
     * Recomputed on every position tick, but a value is posted only when the index differs from
     * the current one and is not -1. Ticks giving 2, 2, -1, 3 post 2 and then 3, so a -1 keeps the
     * last active index.
     */
    val activeTrackIndex: LiveData<Int?> = MediatorLiveData<Int?>().apply {
        this.addSource(liveAudioPlayerPosition) {
            val trackIndex = audioPlayer.getActiveTrackIndex()
            // -1 means that no track is active
            if (trackIndex != -1 && (value == null || value != trackIndex)) {
                postValue(trackIndex)
            }
        }
    }

    /**
     * Holds the last non-null isbn. An asset without one, or a null asset, leaves the previous
     * isbn in place.
     */
    private val isbn: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(nowPlayingAsset) { asset ->
            asset?.isbn?.let { isbn ->
                this.value = isbn
            }
        }
        // Seeds the value immediately, so it is available before the source delivers to an active
        // observer.
        nowPlayingAsset.value?.isbn?.let { isbn ->
            this.value = isbn
        }
    }

    /**
     * A null isbn gives a LiveData that never emits. Otherwise the result is the download's state,
     * or null when there is no download entry.
     */
    val downloadStatus = isbn.switchMap {
        val isbn = it ?: return@switchMap MutableLiveData()
        return@switchMap audioPlayerDownloadState.getAudioDownload(isbn).map {
            it?.state
        }
    }

    val audioProgress: LiveData<AudioPlayerPositionUi> =
        MediatorLiveData<AudioPlayerPositionUi>().apply {

            // Emits only when both position and duration are known, and also stores the duration
            // in the ViewModel's `duration` field.
            val updateHandler = {
                val position = liveAudioPlayerPosition.value?.currentPositionMs
                val duration = assetDuration.value
                if (position != null && duration != null) {
                    this@FullScreenPlayerViewModel.duration = duration
                    this.postValue(
                        AudioPlayerPositionUi(
                            position = position,
                            duration = duration
                        )
                    )
                }
            }

            addSource(liveAudioPlayerPosition) { updateHandler() }
            addSource(assetDuration) { updateHandler() }

            // Initial run so values already present are used without waiting for a source change.
            updateHandler()
        }

    /**
     * True only when connected and the duration is positive. A null duration counts as 0, so the
     * UI stays disabled until a duration arrives.
     */
    val canEnableUi = MediatorLiveData<Boolean>().apply {

        val updateHandler = {
            value = (isConnected.value == true) && (assetDuration.value ?: 0) > 0
        }

        addSource(isConnected) { updateHandler() }
        addSource(assetDuration) { updateHandler() }

        updateHandler()
    }

    /**
     * distinctUntilChanged stops repeated equal values from re-subscribing to the preference. The
     * first destructured value comes from `canEnableUi`, not from the connection status alone.
     */
    val skipBackPrompt = canEnableUi.distinctUntilChanged().combineNonNull(
        nowPlayingAsset.distinctUntilChanged()
    ).switchMap { (isConnected, currentAsset) ->
        if (isConnected == true && currentAsset != null) {
            sharedPreferences.skipBack(currentAsset.bookId)
        } else {
            MutableLiveData()
        }
    }

    /**
     * States other than Playing, Paused and Idle repeat the previous answer. For example, Playing
     * → Buffering → Playing stays true throughout.
     */
    val isPlaying = MediatorLiveData<Boolean>().apply {
        var lastValue = false

        val updateHandler = {
            // States other than playing, paused and idle keep the previous value
            val isPlayingAudio = when (liveAudioPlayerState.value) {
                AudioPlayerState.Playing -> true
                AudioPlayerState.Paused -> false
                AudioPlayerState.Idle -> false
                else -> lastValue
            }
            lastValue = isPlayingAudio
            postValue(isPlayingAudio)
        }

        addSource(liveAudioPlayerState) { updateHandler() }
        updateHandler()
    }

    // region User initiated changes

    internal val mutableUserTrackIndex = MutableLiveData<Int?>()
    val userTrackIndex: LiveData<Int?> = mutableUserTrackIndex

    internal val mutableUserAudioProgress = MutableLiveData<AudioPlayerPositionUi?>()
    val userAudioProgress: LiveData<AudioPlayerPositionUi?> = mutableUserAudioProgress

    // endregion

    val seekTime = SharedPreferenceIntLiveData(sharedPreferences)
    val playbackSpeed = SharedPreferenceFloatLiveData(sharedPreferences)

    /**
     * Cancels any pending auto-hide and posts false only when the prompt is showing, which avoids
     * redundant emissions.
     */
    fun hideUndoScrub() {
        undoScrubTimerJob?.cancel()
        if (showUndoScrubMutable.value == true) {
            showUndoScrubMutable.postValue(false)
        }
    }

    /**
     * The undo position is captured only when the prompt is not already showing, so a chain of
     * scrubs keeps the position from before the first one. Example: at 60000 ms, seeking to 120000
     * stores 60000; seeking to 180000 within ten seconds keeps 60000 and restarts the timer.
     */
    fun seekTo(position: Long, showUndoScrub: Boolean = false) {
        if (showUndoScrub) {
            if (showUndoScrubMutable.value == false) {
                // Falls back to 0 when no progress has been emitted yet.
                undoScrubPosition.set(audioProgress.value?.position ?: 0L)
            }
            showUndoScrub()
        }

        audioPlayer.seekTo(position)
    }

    internal fun showUndoScrub() {
        undoScrubTimerJob?.cancel()
        // Set synchronously, unlike the postValue in hideUndoScrub, so the check in seekTo sees
        // true on an immediate second seek.
        showUndoScrubMutable.value = true
        // Each call cancels the previous timer first, so only the latest ten-second window hides
        // the prompt.
        undoScrubTimerJob = viewModelScope.launch {
            delay(TimeUnit.SECONDS.toMillis(10))
            hideUndoScrub()
        }
    }
}
