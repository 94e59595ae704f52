/*
 * Holds chapter state for the player screen. Chapters put into chapterIndexState are combined with
 * the playing asset and the playback position into derived state flows, each started eagerly in
 * viewModelScope. positionFlow emits only after chapters have loaded and a non-null position
 * exists, and it feeds the current-chapter, next-chapter and index flows. seekChapter uses the
 * loaded chapters and the current index to seek forward or backward, and trackAudioTrackChange
 * sends an analytics event.
 */
package app.chapterlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AudioTrackChange
import app.analytics.JalvoLinAnalyticsEvent
import app.analytics.BookListCallbacks
import app.audioplayer.AudioPlayer
import app.audioplayer.AudioPlayerFacade
import app.book.repository.ChapterRepository
import app.player3.SeekController
import app.ui.support.AppUtils
import com.jalvolin.domainmodels.Chapters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ChaptersViewModel(
    val audioPlayer: AudioPlayer,
    val playerRepository: ChapterRepository,
    val seekHandler: SeekController,
    val tracker: BookListCallbacks
) : ViewModel() {

    /**
     * ChapterPositionFlow sets this after its first invalid-chapter warning, so the warning is not
     * sent again for this view model.
     */
    var hasReportedInvalidChapter = false
    val positionSource = (audioPlayer as AudioPlayerFacade).playbackPosition.filterNotNull()
    val chapterIndexState = MutableStateFlow<Chapters?>(null)
    /**
     * Every emission of the playing asset recomputes the state, but only the chapters decide it:
     * Loading while they are null, ChaptersSuccess once they are set.
     */
    val chaptersState = combine(
        (audioPlayer as AudioPlayerFacade).nowPlayingAsset,
        chapterIndexState
    ) { _, chapters ->
        if (chapters != null) ChaptersSuccess(chapters) else LoadingSource.Loading
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, LoadingSource.Loading)
    val isPlayingState = chaptersState
        .playWhenBuffered()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val positionFlow = combine(
        chaptersState
            .map { it as? ChaptersSuccess }
            .filterNotNull()
            .map { it.chapters },
        positionSource
    ) { chapters, audioPlayerPosition ->
        ChaptersPositionData(
            chapters = chapters,
            audioPlayerPosition = audioPlayerPosition
        )
    }

    // Maps every position update to the header data of the active chapter
    val currentChapterState = flow<ChaptersHeaderData?> {
        positionFlow.collect(ChapterPositionFlow(this, this@ChaptersViewModel))
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val nextChapterState = positionFlow
        .next()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val chapterIndexFlow = positionFlow
        .chapterIndex()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    fun seekChapter(forward: Boolean) {
        // Nothing happens until chapters have loaded.
        val chapters = (chaptersState.value as? ChaptersSuccess)?.chapters?.items ?: return
        val currentIndex = chapterIndexFlow.value
        val chapterStart = when {

            // Forward
            // Always jump to the selected next, or the end of the last chapter
            forward -> {
                // Forward targets the start of the following chapter. Past the last chapter it
                // seeks to the player's duration instead, and it does nothing if that is
                // unavailable too.
                val currentIndex = currentIndex + 1
                chapters.getOrNull(currentIndex)?.start
                    ?: AppUtils.getPlayerPosition(audioPlayer)?.durationMs
            }

            // Backward
            // When pressing back quickly move to the previous chapter, unless the current chapter has been playing for a while
            else -> {
                val playbackSpeed = (audioPlayer as AudioPlayerFacade).playbackSettings().speed
                // The threshold scales with speed. At 1.5x it is 22500 ms, so 20 s into a chapter
                // moves to the previous chapter, while 30 s restarts the current one.
                val skipThresholdMs = playbackSpeed * 15000L
                val currentSeekPosition = AppUtils.getPlayerPosition(audioPlayer)
                val seekIndex = currentSeekPosition?.currentPositionMs?.let { player ->
                    val durationUntilNow = player - chapters[currentIndex].start
                    // On the first chapter the previous index is clamped to 0, which restarts that
                    // chapter.
                    if (durationUntilNow > skipThresholdMs) currentIndex else (currentIndex - 1).coerceAtLeast(0)
                }
                // An index outside the list falls back to the last chapter. With no player
                // position, no seek happens.
                val currentChapterIndex = seekIndex?.let { chapters.getOrNull(it) ?: chapters.lastOrNull() }
                currentChapterIndex?.start
            }
        }
        chapterStart?.let(seekHandler::seekTo)
    }

    fun trackAudioTrackChange(audioTrackChange: AudioTrackChange) {
        // Sends the event through the tracker's onSort callback, with the change context and
        // schema version 1.
        tracker.onSort(
            JalvoLinAnalyticsEvent(
                eventName = "change_audio_track",
                eventProperties = mutableMapOf<String, Any?>().apply {
                    this["context"] = audioTrackChange.context
                    this["schema_version"] = 1
                }
            )
        )
    }
}
