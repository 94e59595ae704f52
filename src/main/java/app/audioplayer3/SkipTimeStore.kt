/*
 * Exposes audio player settings as flows and saves changes to them, all through one local storage
 * object that must be an AudioPlayerLocalStorage. The flows are read from that storage when the
 * object is built. Every setter switches to the storage's dispatcher before its save call, so
 * callers may use any coroutine context. Skip times are kept per direction, and skip picks which
 * keys to write.
 */
package app.audioplayer3

import app.book.repository.AudioPlayerSettingsRepository
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import kotlinx.coroutines.withContext
import persistence.LocalStorage

class SkipTimeStore(
  internal val localStorage: LocalStorage
) : AudioPlayerSettingsRepository {

  /**
   * These casts run during construction, so passing any other LocalStorage type throws a
   * ClassCastException before the object exists.
   */
  override val autoPlayFlow = (localStorage as AudioPlayerLocalStorage).autoPlayFlow
  override val skipTimeFlow = (localStorage as AudioPlayerLocalStorage).skipTimeFlow
  override val playbackSpeedFlow = (localStorage as AudioPlayerLocalStorage).playbackSpeedFlow
  override val skipForwardFlow = (localStorage as AudioPlayerLocalStorage).skipForwardFlow
  override val skipBackwardFlow = (localStorage as AudioPlayerLocalStorage).skipBackwardFlow

  override suspend fun setAutoPlayEnabled(newValue: Boolean) {
    val storage = localStorage as AudioPlayerLocalStorage
    withContext(storage.dispatcher) { storage.saveAutoPlayEnabled(newValue) }
  }

  override suspend fun setPlaybackSpeed(newValue: Float) {
    val storage = localStorage as AudioPlayerLocalStorage
    withContext(storage.dispatcher) { storage.savePlaybackSpeed(newValue) }
  }

  override suspend fun skip(
    seconds: AudioPlayerSkipTime,
    updateBackwardsOnly: Boolean
  ) {
    // With this flag set, the direction inside seconds is ignored and both keys get the same
    // value, forward first.
    if (updateBackwardsOnly) {
      // The same skip time is stored for both directions.
      val forwardStorage = localStorage as AudioPlayerLocalStorage
      withContext(forwardStorage.dispatcher) { forwardStorage.saveSkipForwardTime(seconds) }
      val backwardStorage = localStorage as AudioPlayerLocalStorage
      withContext(backwardStorage.dispatcher) { backwardStorage.saveSkipBackwardTime(seconds) }
      return
    }

    // Otherwise only the matching key changes; for example a BACKWARD time leaves the stored
    // forward time as it was.
    when (seconds.direction) {
      AudioPlayerSkipTime.Direction.FORWARD -> {
        val storage = localStorage as AudioPlayerLocalStorage
        withContext(storage.dispatcher) { storage.saveSkipForwardTime(seconds) }
      }
      AudioPlayerSkipTime.Direction.BACKWARD -> {
        val storage = localStorage as AudioPlayerLocalStorage
        withContext(storage.dispatcher) { storage.saveSkipBackwardTime(seconds) }
      }
    }
  }
}
