/*
 * Backs a PDF publication: it keeps its options in sync with the reader channel and builds content
 * position timelines through that channel. The options setter stores the new value and then sends
 * it as a SetPdfOptions notification for this publication. The callback overload of
 * createContentPositionTimeline runs the suspend overload in this object's scope. The suspend
 * overload draws a new id, asks the channel for the timeline data, removes that id from the
 * channel, and wraps the result.
 */
package app.reader2

import app.bridge.ContentPositionTimelineBridge
import app.bridge.ReaderPublicationHandler
import app.bridge.SyncMediaBridge
import app.bridge.TtsChannel
import app.ui.compose2.ComposeUiHelpers
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.PdfPublicationMetadata
import com.telnetro.readingsystem.base.PdfReaderPublication
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import app.util.PlaybackSpeedUtils

/**
 * File-level lock, shared by all instances, so two timelines built at the same time never read the
 * same counter value.
 */
private val timelineIdLock = Any()

internal class PdfReaderPublicationImpl(
    response: PublicationLoadedResponse,
    options: PdfReaderPublicationOptions,
    publicationChannel: ReaderPublicationHandler,
    ttsChannel: TtsChannel,
    syncMediaChannel: SyncMediaBridge,
    engine: ReadingSystemEngineImpl,
    contentPositionTimelineChannel: ContentPositionTimelineBridge
) : ReaderPublicationImpl(response, publicationChannel, ttsChannel, syncMediaChannel, engine, contentPositionTimelineChannel),
    PdfReaderPublication {
    // Read once from the load response at construction and not updated afterwards.
    override val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit> =
        response.readerPublicationData.availableContentPositionTimelineUnits

    // The constructor's initial value does not go through this setter, so it is neither rewritten
    // nor sent.
    override var options: PdfReaderPublicationOptions = options
        set(value) {
            var newOptions = value
            // Pins defaultLocatorUrl to the publication's own value; for example, options passed
            // with a different URL are copied with the current URL put back.
            if (newOptions.defaultLocatorUrl != defaultLocatorUrl) {
                newOptions = newOptions.copy(defaultLocatorUrl = defaultLocatorUrl)
            }

            // Stored before sending, so getters already return the new options when the
            // notification goes out.
            field = newOptions
            readerPublicationChannel.sendMessage(
                ReaderPublicationOutgoingNotification.SetPdfOptions(
                    publicationId,
                    newOptions
                )
            )
        }

    override fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (Float) -> Unit,
    ) {
        ComposeUiHelpers.launchWithResultCallbacks(
            this,
            {
                // Two arguments select the suspend overload, whose TelnetroResult the helper turns
                // into onSuccess or onError.
                createContentPositionTimeline(readerDocuments, progressCallback)
            },
            onSuccess,
            onError,
        )
    }

    override suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: ((Float) -> Unit)?
    ): TelnetroResult<ContentPositionTimeline> {
        // Read and increment happen together under the lock; if the counter is 5, this timeline
        // gets id 5 and the counter becomes 6.
        val timelineId = synchronized(timelineIdLock) {
            val id = PlaybackSpeedUtils.sharedCounter
            PlaybackSpeedUtils.sharedCounter += 1
            id
        }
        // Any Throwable from the channel call, including cancellation, is turned into an Error
        // result instead of being thrown.
        val response = try {
            TelnetroResult.Success(
                readerPublicationChannel.createPdfContentPositionTimeline(
                    timelineId,
                    publicationId,
                    readerDocuments.map { it.indexInSpine },
                    progressCallback
                )
            )
        } catch (exception: Throwable) {
            TelnetroResult.Error(exception.toTelnetroException())
        }

        // Runs after both success and failure, so the channel drops this id whatever the outcome.
        readerPublicationChannel.removeTimeline(timelineId)

        // The success case builds the timeline with the same id plus the returned length,
        // serialized data and unit.
        return when (response) {
            is TelnetroResult.Success -> TelnetroResult.Success(
                ContentPositionTimelineImpl(
                    timelineId,
                    response.data.timelineLength,
                    readerDocuments,
                    response.data.serializedData,
                    response.data.unit,
                    contentPositionTimelineChannel,
                )
            )

            is TelnetroResult.Error -> TelnetroResult.Error(response.exception)
        }
    }

    // Cast on construction; metadata of another type throws at that point.
    override val sourcePublicationMetadata: PdfPublicationMetadata =
        sourcePublication.metadata as PdfPublicationMetadata
}
