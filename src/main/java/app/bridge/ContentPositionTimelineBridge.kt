/*
 * Wraps requests on the content-position-timeline channel as suspend calls that map between
 * index/portion pairs, locators and timeline positions. Each method builds one outgoing request
 * and sends it through the inherited bridgeInput. It suspends on await() and casts the reply to
 * the matching incoming response type, then reads a single field from it. bridgeInput must be
 * assigned before any call. Every request names the channel explicitly, with the same value that
 * channelId returns.
 */
package app.bridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineIncomingResponse
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineOutgoingRequest
import com.telnetro.core.locator.SimpleLocatorData

class ContentPositionTimelineBridge : NativeBridgeClient() {
    override val channelId: NativeBridgeChannelId
        get() = NativeBridgeChannelId.CONTENT_POSITION_TIMELINE

    /**
     * Takes the same arguments as fetchLocator plus totalPortions. The reply is cast to the
     * FetchLocatorAsRange response, so a reply of any other type ends in ClassCastException.
     */
    suspend fun fetchLocatorAsRange(
        index: Int,
        portion: Int,
        totalPortions: Int
    ): SimpleLocatorData {
        return (bridgeInput.sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchLocatorAsRange(
                index,
                portion,
                totalPortions
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchLocatorAsRange).locator
    }

    suspend fun fetchLocator(
        index: Int,
        portion: Int
    ): SimpleLocatorData {
        return (bridgeInput.sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchLocator(
                index,
                portion
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchLocator).locator
    }

    suspend fun fetchTimelinePosition(
        id: Int,
        locator: SimpleLocatorData
    ): Int {
        return (bridgeInput.sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchTimelinePosition(
                id,
                locator
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchTimelinePosition).timelinePosition
    }

    /**
     * The return type is inferred from the timelineRange field of the cast response, so changing
     * that response type also changes this method's signature.
     */
    suspend fun fetchTimelineRange(
        index: Int,
        locator: SimpleLocatorData
    ) = (bridgeInput.sendRequest(
        ContentPositionTimelineOutgoingRequest.FetchTimelineRange(
            index,
            locator
        ),
        NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
    ).await() as ContentPositionTimelineIncomingResponse.FetchTimelineRange).timelineRange

    /**
     * Yields the response's result field. Like the other calls, it suspends until the reply
     * arrives.
     */
    suspend fun intersectsLocator(
        index: Int,
        locator: SimpleLocatorData
    ) = (bridgeInput.sendRequest(
        ContentPositionTimelineOutgoingRequest.IntersectsLocator(
            index,
            locator
        ),
        NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
    ).await() as ContentPositionTimelineIncomingResponse.IntersectsLocator).result
}
