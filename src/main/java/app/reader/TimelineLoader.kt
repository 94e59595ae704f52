/*
 * Builds a content position timeline for a loaded publication and stores it on the controller. If
 * a locator is pending, it then fetches that locator's range through TimelineCallback kinds 0 and
 * 1. EPUB uses page units when the publication offers them and character units otherwise, seeded
 * with data from onContentLoaded. PDF uses only its spine. Other publication types produce null,
 * so nothing is stored or fetched.
 */
package app.reader

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.PdfReaderPublication
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions

internal object TimelineLoader {
    suspend fun load(publication: ReaderPublication, viewModel: ReaderController) {
        val result: TelnetroResult<ContentPositionTimeline>? = when (publication) {
            is EpubReaderPublication -> {
                val initialFontSize = viewModel.onContentLoaded()

                val timelineUnit =
                    if (publication.availableContentPositionTimelineUnits.any { it == ContentPositionTimelineUnit.PAGES })
                        EpubContentPositionTimelineOptions.Pages(serializedData = initialFontSize)
                    else
                        EpubContentPositionTimelineOptions.Characters(
                            serializedData = initialFontSize
                        )

                publication.createContentPositionTimeline(
                    publication.spine,
                    timelineUnit)
            }
            is PdfReaderPublication -> {
                publication.createContentPositionTimeline(
                    publication.spine)
            }
            else -> {
                null
            }
        }
        if (result is TelnetroResult.Success) {
            val timeline = result.data

            viewModel.onLoadError(timeline.serializedData)
            viewModel.positionTimeline = timeline

            // Only a locator that was already recorded, for example by VisibleContentListener,
            // triggers an initial range fetch. With none, page info waits for the next
            // visible-range change.
            viewModel.pendingLocator?.let {
                timeline.fetchTimelineRange(it, TimelineCallback(viewModel, 0), TimelineCallback(viewModel, 1))
            }
        }
        // Timeline creation errors go to the same error live data that the callbacks use.
        if (result is TelnetroResult.Error) {
            viewModel.liveDataBridge.error.value = result.exception
        }
    }
}
