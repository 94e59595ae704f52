/*
 * Drives a chapter screen by combining the player's book with a chapter-selection state into a
 * screen state, which shows Loading until the first value arrives. Chapters from a Loaded state
 * are paired with the current audio track to derive progress, the current chapter title and the
 * current index. seekChapter reads these StateFlows' current values, so it acts only after the
 * screen state is Loaded, and it hands the computed position to seekHandler.
 */
package com.jalvolin.audioplayer.ui.fullscreen.chapters

import analytics.AnalyticsEvent
import analytics.AudioTrackChange
import com.jalvolin.tracking.Tracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import player.AudioPlayer
import position.audioPlayerPosition
import repository.ChapterSource
import seek.SeekHandler
import state.Loaded
import state.Loading

class ChapterScreenViewModel(
  private val audioPlayer: AudioPlayer,
  private val chapterSource: ChapterSource,
  private val seekHandler: SeekHandler,
  private val tracker: Tracker,
) : ViewModel() {

  /**
   * Repeated equal tracks are dropped, so progress is not recomputed for them.
   */
  private val audioTrackFlow = audioPlayer
    .audioTrackFlow
    .distinctUntilChanged()

  private val chapterSelectionState = MutableStateFlow<Post<ChapterSelectionEvent>?>(null)
  val screenState = audioPlayer.book
    .combine(chapterSelectionState) { book, selection -> getScreenState(book, selection) }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Loading)

  /**
   * The screen is enabled only when it is Loaded with at least one chapter.
   */
  val isEnabledState = screenState
    .map { it is Loaded && it.chapters.items.isNotEmpty() }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

  private val chapterPositionFlow = screenState
    .map { (it as? Loaded)?.chapters }
    .distinctUntilChanged()
    .map { it?.items.orEmpty() }
    .combine(audioTrackFlow) { chapters, audioTrack -> PlaybackProgressInfo(chapters, audioTrack) }

  val playbackProgress = chapterPositionFlow
    .map { progress -> audioPlayerPosition(audioPlayer)?.let(progress::withPosition) }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

  val currentChapterTitle = chapterPositionFlow
    .map { it.currentChapter?.title }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

  val currentChapterIndex = chapterPositionFlow
    .map { it.currentIndex }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

  private var hasSeekedInitially = false

  fun seekChapter(forwards: Boolean) {
    val screenState = screenState.value as? Loaded ?: return
    val chapters = screenState.chapters.items

    // Going forward targets the next chapter's start, or the track duration when already on the
    // last chapter.
    val seekMs = if (forwards) {
      val index = currentChapterIndex.value
      chapters.getOrNull(index + 1)?.start ?: audioPlayerPosition(audioPlayer)?.durationMs
    } else {
      // 15 seconds of playback, scaled by the playback speed
      val skipTimeMs = audioPlayer.playbackSettings().speed * 15_000L
      val currentTimeMs = audioPlayerPosition(audioPlayer)?.currentPositionMs
      if (currentTimeMs == null) {
        null
      } else {
        val index = currentChapterIndex.value
        // Does nothing when chapters is empty or the index is out of range.
        val currentChapter = chapters.getOrNull(index) ?: return
        val currentChapterElapsedTimeMs = currentTimeMs - currentChapter.start
        // For example, at speed 1.0 with a chapter starting at 60,000 ms and a position of 70,000
        // ms, the elapsed 10,000 ms is at most 15,000 ms, so the seek goes to the previous
        // chapter's start. Had more time elapsed, it would restart the current chapter.
        val prevChapter = if (currentChapterElapsedTimeMs > skipTimeMs) {
          chapters.getOrNull(index)
        } else {
          chapters.getOrNull(index - 1)
        }
        // On the first chapter, index - 1 gives null, so this falls back to the current chapter's
        // start.
        prevChapter?.start ?: currentChapter.start
      }
    }

    // No seek happens when no position or duration is available.
    seekMs?.let(seekHandler::seekTo)
  }

  /**
   * Only the change context is sent, under schema version 1.
   */
  fun trackAudioTrackChange(audioTrack: AudioTrackChange) {
    val properties = LinkedHashMap<String, Any>()
    properties["context"] = audioTrack.context
    properties["schema_version"] = 1
    tracker.track(AnalyticsEvent("change_audio_track", properties))
  }
}
