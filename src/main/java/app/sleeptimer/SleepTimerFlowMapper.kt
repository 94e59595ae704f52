/*
 * Wraps a downstream collector and changes each upstream value according to a case number fixed at
 * construction. Each value enters through emit, is cast to the type that case expects, is
 * converted, and is forwarded exactly once. The chapter case reads the live player position and
 * playback speed at emit time, so the same chapter list can give different results.
 */
package app.sleeptimer

import app.R
import app.audioplayer.AudioPlayerFacade
import app.audioplayer.extensions.getPlayerPosition
import app.sleeptimer.state.SleepTimerState
import app.sleeptimer2.SleepTimerType
import com.jalvolin.domainmodels.Chapters
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

/**
 * Maps upstream sleep timer values before passing them on to [collector].
 *
 * Case 0 emits whether the remaining time is at least five minutes (five seconds when the
 * sleep timer runs in seconds); any other case emits the end-of-chapter or end-of-track
 * data for the current chapter, or null when it cannot be determined.
 */
class SleepTimerFlowMapper(
    private val collector: FlowCollector<Any?>,
    val vm: SleepTimerViewModel,
    private val caseId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                // A value of the wrong type for the case throws ClassCastException.
                val remaining = (value as SleepTimerState).remainingTimeMs
                val isSeconds = vm.sleepTimerRepository.sharedPreferences
                    .getBoolean("sleeptimer.timeunit.seconds", false)
                // 300000 ms is five minutes; divided by 60 it gives 5000. With seconds on, 4,999
                // ms remaining emits false and 5,000 emits true.
                val threshold = if (isSeconds) 300000L / 60 else 300000L
                collector.emit(remaining >= threshold)
            }
            else -> {
                val chapters = value as Chapters
                val audioPlayer = vm.audioPlayer
                val playerPosition = audioPlayer.getPlayerPosition()
                var chaptersData: SleepTimerChaptersData? = null
                if (playerPosition != null) {
                    val currentTime = playerPosition.currentPositionMs
                    // Any chapter type other than Chapters or Tracks leaves the result null.
                    val resAndType = when (chapters.type) {
                        Chapters.Type.Chapters ->
                            R.string.sleeptimer_type_end_of_chapter to SleepTimerType.END_OF_CHAPTER
                        Chapters.Type.Tracks ->
                            R.string.sleeptimer_type_end_of_track to SleepTimerType.END_OF_TRACK
                        else -> null
                    }
                    if (resAndType != null) {
                        val (stringRes, type) = resAndType
                        val chapter = vm.currentChapter()
                        if (chapter != null) {
                            // This is measured in playback milliseconds and is negative if the
                            // position is past the chapter end.
                            val remaining = chapter.end - currentTime
                            val unit = TimeUnit.MILLISECONDS
                            // sleepTimeMinutes ignores speed, while the formatted value divides by
                            // speed first. For example, 600,000 ms left at speed 2.0 gives 10 and
                            // 5, and toMinutes truncates, so 90,000 ms gives 1.
                            chaptersData = SleepTimerChaptersData(
                                type = type,
                                titleRes = stringRes,
                                sleepTimeMinutes = unit.toMinutes(remaining),
                                formattedSleepTimeMinutes = unit.toMinutes(
                                    (remaining / (audioPlayer as AudioPlayerFacade).getPlaybackSettings().speed).toLong(),
                                ),
                            )
                        }
                    }
                }
                // Null is emitted when the position is unknown, the type is unsupported, or there
                // is no current chapter.
                collector.emit(chaptersData)
            }
        }
    }
}
