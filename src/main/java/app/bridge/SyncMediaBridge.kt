/*
 * Connects the reader engine to a native bridge over one of two channels chosen by kind: kind 1
 * uses the sync media timeline channel, and any other value uses the random access data source
 * channel. Outgoing timeline queries are built as requests, sent through bridgeInput and awaited,
 * and each reply is cast to its matching response type. Incoming data source fetches go the other
 * way: handleDataSourceRequest passes them to fetchDataChunk, which reads bytes from a source held
 * in sourceRegistry's engine state and returns them as Base64 text. sourceRegistry must be set
 * before any lookup can succeed; while it is null, findSource gives null and data fetches fail.
 */
package app.bridge

import android.util.Base64
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceOutgoingResponse
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingResponse
import com.telnetro.nativebridge.message.syncmedia.SyncMediaOutgoingRequest
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.exception.DataFetchFailureException
import kotlinx.coroutines.CompletableDeferred
import wc.Locator
import app.reader2.ReadingSystemEngineImpl
import app.reader2.SourceHandle
import app.reader2.SourceKey

internal class SyncMediaBridge(val kind: Int) : NativeBridgeClient() {
    override val channelId: NativeBridgeChannelId
        get() = when (kind) {
            1 -> NativeBridgeChannelId.SYNC_MEDIA_TIMELINE
            else -> NativeBridgeChannelId.RANDOM_ACCESS_DATA_SOURCE
        }

    var sourceRegistry: ReadingSystemEngineImpl? = null

    suspend fun fetchTimelineRange(index: Int, locator: Locator): TimelineRangeFetchResult {
        val message = SyncMediaOutgoingRequest.FetchTimelineRange(index, locator)
        // The cast throws ClassCastException if the bridge answers with a different response type,
        // and the same holds for the other two fetches.
        val response = bridgeInput.sendRequest(message, channelId).await() as SyncMediaIncomingResponse.FetchTimelineRange
        return response.timelineRangeData
    }

    suspend fun fetchLocator(index: Int, positionData: SyncMediaTimelinePositionData): Locator {
        val message = SyncMediaOutgoingRequest.FetchLocator(index, positionData)
        val response = bridgeInput.sendRequest(message, channelId).await() as SyncMediaIncomingResponse.FetchLocator
        return response.locator
    }

    suspend fun fetchTimelinePosition(index: Int, locator: Locator): SyncMediaTimelinePositionFetchResult {
        val message = SyncMediaOutgoingRequest.FetchTimelinePosition(index, locator)
        val response = bridgeInput.sendRequest(message, channelId).await() as SyncMediaIncomingResponse.FetchTimelinePosition
        return response.timelinePositionData
    }

    suspend fun handleDataSourceRequest(
        request: RandomAccessDataSourceIncomingRequest
    ): RandomAccessDataSourceOutgoingResponse.Fetch {
        return when (request) {
            is RandomAccessDataSourceIncomingRequest.Fetch -> fetchDataChunk(request)
        }
    }

    fun findSource(index: Int): SourceHandle? {
        val registry = sourceRegistry ?: return null
        return registry.engineState.zipProviders[index]
    }

    suspend fun fetchDataChunk(
        request: RandomAccessDataSourceIncomingRequest.Fetch
    ): RandomAccessDataSourceOutgoingResponse.Fetch {
        // chunk stays null when sourceRegistry is null or the dataSources lookup yields null, and
        // that case leads to the exception below.
        val chunk = sourceRegistry?.let { impl ->
            val sourceId = SourceKey(request.sourceId)
            impl.engineState.dataSources[sourceId]
        }?.let { dataSource ->
            val deferred = CompletableDeferred<ByteArray>()
            // The deferred is completed before it is awaited, so await returns these bytes without
            // suspending.
            deferred.complete(dataSource.fetchChunk(request.start, request.end))
            deferred.await()
        }

        if (chunk != null) {
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks.
            val encoded = Base64.encodeToString(chunk, Base64.NO_WRAP)
            return RandomAccessDataSourceOutgoingResponse.Fetch(encoded)
        }

        throw DataFetchFailureException()
    }
}
