/*
 * Presents one player over a local AudioPlayer and a cast AudioPlayer, forwarding commands to
 * whichever is current and exposing each observable value from that same player. Coroutines
 * launched at construction switch the current player as the cast connection changes, handing a
 * live local session over at its position. They also pause and resume the sleep timer with the
 * active player's state, and remember the last error that can be retried. The playback speed is
 * stored in SharedPreferences and applied to both players. currentPlayer is first assigned in the
 * last init block, and each selection reads it when a source emits, not when the player changes.
 */
package com.jalvolin.audioplayer.client

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.jalvolin.audioplayer.extensions.getIndexOfPosition
import com.jalvolin.audioplayer.sleeptimer.PausedSleepTime
import com.jalvolin.audioplayer.sleeptimer.SleepTimer
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.common.live_data.Event
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPlaybackSpeed
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition
import com.jalvolin.domainmodels.audioplayer.AudioPlayerState
import com.jalvolin.extensions.combineWith
import com.jalvolin.extensions.mapNotNull
import kotlin.coroutines.CoroutineContext
import kotlin.math.round
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Preference key for the playback speed, stored as a float and read back once at construction.
 */
private const val PlaybackSpeedPreferenceKey = "playbackSpeed"

internal class AppAudioPlayer(
  private val audioPlayerSharedPreferences: SharedPreferences,
  private val localPlayer: AudioPlayer,
  private val castPlayer: AudioPlayer,
  private val sleepTimer: SleepTimer,
  private val mainDispatcher: CoroutineDispatcher,
) : JalvoLinAudioPlayer, CoroutineScope {

  /**
   * The player that commands are forwarded to; it is replaced only by the cast connection
   * collector.
   */
  private lateinit var currentPlayer: AudioPlayer
  /**
   * Playback position in ms paired with the asset to restart from. It is set only by a stopped
   * event carrying a recoverAsset, and no code here clears it.
   */
  private var recoverableError: Pair<Long, AudioAsset>? = null

  /**
   * Set to true only when the Connecting branch switches to the cast player, and back to false on
   * NotConnected.
   */
  private val isCastingMutable = MutableStateFlow(false)
  override val isCasting = isCastingMutable

  /**
   * Picks the local or cast value by reading currentPlayer each time either source emits. Changing
   * currentPlayer does not by itself emit, so a switch shows up with the next value from either
   * source.
   */
  private fun <T> emitFromActivePlayer(
    localPlayerStateFlow: LiveData<T>,
    castPlayerStateFlow: LiveData<T>,
  ) = localPlayerStateFlow
    .combineWith(castPlayerStateFlow)
    .map { (localState, castState) ->
      if (currentPlayer == localPlayer) {
        localState
      } else {
        castState
      }
    }
    .mapNotNull { it }

  init {
    // combine current player with cast asset to emit current asset
    launch {
      localPlayer.nowPlayingAsset
        .combineWith(castPlayer.nowPlayingAsset)
        .map { (localAsset, castAsset) ->
          if (currentPlayer == localPlayer) localAsset else castAsset
        }
        .asFlow()
        .collectLatest { asset ->
          nowPlayingAssetMutable.postValue(asset)
        }
    }

    // handle player switching
    launch {
      // Connected only logs, because the switch to the cast player already happened on Connecting.
      castPlayer.connectionStatus.collectLatest { connectionState ->
        Timber.d("castConnectionStateFlow changed: $connectionState")
        when (connectionState) {
          ConnectionStatus.Connected -> Timber.d("Connected")
          ConnectionStatus.Connecting -> {
            // Loading, Buffering, Playing and Paused count as a session worth transferring; any
            // other state just swaps players.
            val hasActiveLocalPlayerSession = when (localPlayer.audioPlayerState) {
              AudioPlayerState.Loading,
              AudioPlayerState.Buffering,
              AudioPlayerState.Playing,
              AudioPlayerState.Paused,
              -> true
              else -> false
            }
            if (hasActiveLocalPlayerSession) {
              Timber.d("local player is active, transfer to cast player")
              // Pausing first means the position read below is where local playback halted.
              localPlayer.pause()
              val currentAsset = localPlayer.nowPlayingAsset.value
              // With no known position, the cast player starts at 0.
              val currentPosition = localPlayer.audioPlayerPosition?.currentPositionMs ?: 0L
              if (currentAsset != null) {
                Timber.d("castPlayer prepare: ${currentAsset.metadata.title}")
                currentPlayer = castPlayer
                isCastingMutable.value = true
                currentPlayer.prepare(asset = currentAsset, startPositionMs = currentPosition)
              }
              // The local player is stopped whether or not an asset was handed over.
              localPlayer.stop(resetAudioSession = true)
            } else {
              Timber.d("local player is not active, swapping to cast player")
              currentPlayer = castPlayer
              isCastingMutable.value = true
            }
          }
          ConnectionStatus.NotConnected -> {
            Timber.d("currentPlayer is now local player")
            // Falls back to local without moving the cast position back to the local player.
            currentPlayer = localPlayer
            isCastingMutable.value = false
          }
        }
      }
    }

    // handle sleep timer
    launch {
      emitFromActivePlayer(
        localPlayerStateFlow = localPlayer.liveAudioPlayerState,
        castPlayerStateFlow = castPlayer.liveAudioPlayerState,
      )
        .asFlow()
        .collectLatest { playbackState ->
          Timber.d("playbackStateChanged: $playbackState")
          when (playbackState) {
            AudioPlayerState.Paused -> {
              Timber.d("pause")
              val currentSleepTime = sleepTimer.sleepTime

              // A PausedSleepTime is skipped so a second Paused emission does not recompute the
              // remaining time.
              val hasActiveTimer = currentSleepTime != null && currentSleepTime.isActive && currentSleepTime !is PausedSleepTime
              Timber.v("hasActiveTimer = $hasActiveTimer")
              if (hasActiveTimer) {
                val actual = currentSleepTime!!

                sleepTimer.cancelTimer()

                val currentTimeMs = System.currentTimeMillis()
                // Example: timeoutTime 1_000_600_000 with now 1_000_000_000 stores 600_000 ms, so
                // ten minutes remain when playback resumes.
                val remainingTimeWhenPaused = actual.timeoutTime - currentTimeMs
                sleepTimer.onUpdateSleepTimer(
                  PausedSleepTime(
                    remainingTimeWhenPaused = remainingTimeWhenPaused,
                    selectedTimeMs = actual.selectedTimeMs,
                  ),
                )
              }
            }
            AudioPlayerState.Playing -> {
              Timber.d("resume")
              val sleepTime = sleepTimer.sleepTime
              if (sleepTime is PausedSleepTime) {
                // Restarts the countdown with only the time that was left at pause, not the
                // originally selected duration.
                sleepTimer.set(sleepTime.remainingTimeWhenPaused)
              }
            }
            // Idle drops the timer altogether rather than pausing it.
            AudioPlayerState.Idle -> sleepTimer.cancel()
            AudioPlayerState.Loading -> {}
            AudioPlayerState.Buffering -> {}
            AudioPlayerState.Unknown -> {}
          }
        }
    }

    // handle player stopping/errors
    launch {
      emitFromActivePlayer(
        localPlayerStateFlow = localPlayer.playerStopped,
        castPlayerStateFlow = castPlayer.playerStopped,
      )
        .asFlow()
        .collectLatest { stoppedReason ->
          val reason = stoppedReason.getContentIfNotHandled()
          Timber.d("stoppedReason: $reason")
          // An error without a recoverAsset leaves any earlier recoverableError in place.
          if (reason is StoppedPlaybackError) {
            reason.recoverAsset?.let {
              recoverableError = reason.playbackPosition to it
            }
          }
          // A null content posts nothing, so observers only see reasons that were returned here.
          if (reason != null) {
            _playerStopped.postValue(
              Event(reason)
            )
          }
        }
    }

    // Rounds the stored speed to one decimal, for example 1.37 becomes round(13.7) / 10 = 1.4, and
    // 1.0 is used when nothing is stored. The rounded value is also written back by
    // setPlaybackSpeed.
    setPlaybackSpeed(
      round(10 * audioPlayerSharedPreferences.getFloat(
        PlaybackSpeedPreferenceKey,
        1.0f,
      )) / 10
    )
  }

  override val assetDuration = localPlayer.assetDuration
    .combineWith(castPlayer.assetDuration)
    .map { (localPlayerDuration, castPlayerDuration) ->
      if (currentPlayer == localPlayer) {
        localPlayerDuration
      } else {
        castPlayerDuration
      }
    }

  private val nowPlayingAssetMutable = MutableLiveData<AudioAsset?>()
  override val nowPlayingAsset: LiveData<AudioAsset?> = nowPlayingAssetMutable

  /**
   * The same selection as the sleep timer collector, exposed to callers.
   */
  override val liveAudioPlayerState: LiveData<AudioPlayerState> = emitFromActivePlayer(
    localPlayerStateFlow = localPlayer.liveAudioPlayerState,
    castPlayerStateFlow = castPlayer.liveAudioPlayerState,
  )

  override val liveAudioPlayerPosition: LiveData<AudioPlayerPosition> = localPlayer.liveAudioPlayerPosition
    .combineWith(castPlayer.liveAudioPlayerPosition)
    .mapNotNull { (localPlayerPos, castPlayerPos) ->
      if (currentPlayer == localPlayer) {
        localPlayerPos
      } else {
        castPlayerPos
      }
    }

  /**
   * Unlike the LiveData above, these getters read currentPlayer at call time.
   */
  override val audioPlayerPosition: AudioPlayerPosition?
    get() = currentPlayer.audioPlayerPosition

  override val audioPlayerState: AudioPlayerState
    get() = currentPlayer.audioPlayerState

  override val audioPlayerPlaybackSpeed: AudioPlayerPlaybackSpeed
    get() = currentPlayer.audioPlayerPlaybackSpeed

  private val _playerStopped = MutableLiveData<Event<PlayerStoppedReason>>()
  override val playerStopped: LiveData<Event<PlayerStoppedReason>>
    get() = _playerStopped

  override val newerRemoteBookMark: LiveData<Event<Long>> = emitFromActivePlayer(
    localPlayerStateFlow = localPlayer.newerRemoteBookMark,
    castPlayerStateFlow = castPlayer.newerRemoteBookMark,
  )

  /**
   * The context holds only the dispatcher, so every coroutine launched from this scope runs on it.
   */
  override val coroutineContext: CoroutineContext
    get() = mainDispatcher

  override fun fastForward(increment: Long) {
    audioPlayerPosition?.let {
      // The sum is not clamped here, so it can go past the asset's end.
      seekTo(it.currentPositionMs + increment)
    }
  }

  /**
   * Returns -1 when there are no tracks or no position, so nextTrack then seeks to track 0.
   */
  override fun getActiveTrackIndex(): Int {
    val tracks = nowPlayingAsset.value?.audioTracks

    if (!tracks.isNullOrEmpty()) {
      audioPlayerPosition?.let {
        return tracks.getIndexOfPosition(it.currentPositionMs)
      }
    }

    return -1
  }

  override fun nextTrack() {
    val currentTrackIndex = getActiveTrackIndex()
    val nextIndex = currentTrackIndex + 1
    seekToTrack(nextIndex)
  }

  override fun pause() {
    currentPlayer.pause()
  }

  override fun play() {
    currentPlayer.play()
  }

  override fun prepare(asset: AudioAsset, startPositionMs: Long) {
    val currentAsset = nowPlayingAsset.value

    // The sleep timer survives re-preparing the same book but is cancelled when the book changes
    // or nothing was playing.
    val nowPlayingDifferentBook = currentAsset == null || asset.bookId != currentAsset.bookId
    if (nowPlayingDifferentBook) {
      sleepTimer.cancel()
    }

    currentPlayer.prepare(asset, startPositionMs)
  }

  override fun previousTrack() {
    val currentTrackIndex = getActiveTrackIndex()
    val nextIndex = currentTrackIndex - 1
    seekToTrack(nextIndex)
  }

  override fun resumePlaybackFromError() {
    val recoverPosition = recoverableError
    if (recoverPosition != null) {
      // recoverableError is not cleared here, so calling this again retries from the same position
      // and asset.
      prepare(recoverPosition.second, recoverPosition.first)
    } else {
      Timber.w(IllegalStateException("recoverableError is null, can't retry playback"))
    }
  }

  override fun rewind(increment: Long) {
    audioPlayerPosition?.let {
      // The difference is not clamped here, so it can be negative.
      seekTo(it.currentPositionMs - increment)
    }
  }

  override fun seekTo(positionInMS: Long) {
    currentPlayer.seekTo(positionInMS)
  }

  /**
   * Clamps the index. Anything at or below 0 seeks to the first track's start, and any index at or
   * past the end seeks to the last track's end. With 3 tracks, index 3 seeks to tracks[2].end and
   * -1 to tracks[0].start.
   */
  fun seekToTrack(trackIndex: Int) {
    val tracks = nowPlayingAsset.value?.audioTracks

    if (tracks.isNullOrEmpty()) {
      Timber.w("Tracks are null or empty")
      return
    }
    seekTo(
      when {
        trackIndex <= 0 -> {
          tracks[0].start
        }
        trackIndex >= tracks.size -> {
          tracks[tracks.lastIndex].end
        }
        else -> {
          tracks[trackIndex].start
        }
      },
    )
  }

  override fun setPlaybackSpeed(speed: Float) {
    // Both players get the speed, so it carries over when the active player changes.
    audioPlayerSharedPreferences.edit {
      putFloat(PlaybackSpeedPreferenceKey, speed)
    }
    castPlayer.setPlaybackSpeed(speed)
    localPlayer.setPlaybackSpeed(speed)
  }

  override fun setSeekTime(seekMs: Int) {
    currentPlayer.setSeekTime(seekMs)
  }

  override fun setVolume(volume: Float) {
    currentPlayer.setVolume(volume)
  }

  override fun stop(resetAudioSession: Boolean) {
    currentPlayer.stop(resetAudioSession)
  }

  override fun stopIfBookPlaying(bookId: Int) {
    nowPlayingAsset.value?.let {
      if (it.bookId == bookId) {
        // The reason is posted before stopping, and postValue delivers it to observers later on
        // the main thread.
        _playerStopped.postValue(Event(StoppedBookRemoved))
        stop(resetAudioSession = false)
      }
    }
  }

  override fun togglePlayback() {
    currentPlayer.togglePlayback()
  }

  /**
   * Selected per emission like emitFromActivePlayer, and shared eagerly in this scope with
   * NotConnected until the first combined value arrives.
   */
  override val connectionStatus = localPlayer.connectionStatus
    .combine(castPlayer.connectionStatus) { localConnectionState, castConnectionState ->
      if (currentPlayer == localPlayer) {
        localConnectionState
      } else {
        castConnectionState
      }
    }
    .stateIn(
      this,
      SharingStarted.Eagerly,
      ConnectionStatus.NotConnected,
    )

  /**
   * Runs after every property initializer above, so currentPlayer is unset until construction
   * finishes.
   */
  init {
    // the local player is active until a cast session takes over
    currentPlayer = localPlayer
  }
}
