/*
 * Flow collector that turns each chapters-plus-position pair into header data for the active
 * chapter and forwards it to an upstream collector. When no chapter matches the position it
 * forwards null instead. The view model's hasReportedInvalidChapter flag is read and set here, so
 * the warning with the book id and position is sent once per view model and later misses only log
 * at debug level.
 */
package app.chapterlist

import app.audioplayer.AudioPlayerFacade
import timber.log.Timber
import app.logger.extensions.log
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.getActiveChapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import newrelic.log.AttributeValue
import newrelic.log.LogLevel
import newrelic.log.NewRelicLog

internal class ChapterPositionFlow(
    private val upstream: FlowCollector<ChaptersHeaderData?>,
    private val viewModel: ChaptersViewModel
): FlowCollector<ChaptersPositionData> {

    override suspend fun emit(value: ChaptersPositionData) {
        val chapters = value.chapters
        val audioPosition = value.audioPlayerPosition.currentPositionMs

        val activeChapter = chapters.getActiveChapter(audioPosition)
        val headerData = if (activeChapter == null) {
            Logger2.instance.info("No active chapter found from player position")
            if(!viewModel.hasReportedInvalidChapter) {
                // If no asset is playing, the logged book id falls back to -1.
                val bookId = (viewModel.audioPlayer as AudioPlayerFacade).nowPlayingAsset.value?.bookId ?: -1
                Logger2.instance.log(LogLevel.Warn, "Invalid chapter data", null, NewRelicLog(
                    mapOf("bookId" to AttributeValue(bookId), "playerPosition" to AttributeValue(audioPosition))
                ))
                viewModel.hasReportedInvalidChapter = true
            } else {
                Logger2.instance.debug("Has already reported invalid chapter")
            }
            null
        } else {
            // Both clickability flags wait for the next value from the view model's position
            // source rather than reusing audioPosition. Next stays clickable while percentage is
            // below 1, so 0.99 enables it and 1.0 disables it.
            ChaptersHeaderData(
                activeChapter = activeChapter,
                // Previous chapter should be always be active if player has started playing
                isPreviousChapterClickable = viewModel.positionSource.first().currentPositionMs > 0,
                isNexChapterClickable = viewModel.positionSource.first().percentage < 1f,
                showChaptersForA11y = chapters.type == Chapters.Type.Chapters
            )
        }
        upstream.emit(headerData)
    }
}
