/*
 * Serves one of three bridge channels, chosen by the constructor's channelType: search, view, or
 * the annotation layer for any other value. Search methods read results from an iterator named by
 * an integer token. View methods convert between page indexes, timeline positions and locators, or
 * move the view. createViewAnnotations sends one-way annotation notifications. Each request method
 * sends on this instance's channelId, awaits the reply and casts it to the response type it
 * expects.
 */
package app.bridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerOutgoingNotification
import com.telnetro.nativebridge.message.annotationlayer.ViewAnnotationDef
import com.telnetro.nativebridge.message.search.SearchIncomingResponse
import com.telnetro.nativebridge.message.search.SearchOutgoingRequest
import com.telnetro.nativebridge.message.view.ViewIncomingResponse
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.PageProgressionTimelineInteractor
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import xmlmodel.Length
import com.telnetro.core.locator.SimpleLocatorData

class ReaderInteractor(val channelType: Int) : NativeBridgeClient(),
    PageProgressionTimelineInteractor {
    
    // Only allocated for the annotation layer channel
    var entries: HashMap<Any, Any>? = null

    init {
        // Any channelType other than 1 or 2 gets a map, including 0 and out-of-range values such
        // as 7. This matches the else branch of channelId.
        if (channelType != CHANNEL_TYPE_SEARCH && channelType != CHANNEL_TYPE_VIEW) {
            this.entries = HashMap()
        }
    }

    override val channelId: NativeBridgeChannelId
        get() = when (channelType) {
            CHANNEL_TYPE_SEARCH -> NativeBridgeChannelId.READER_DOCUMENT_SEARCH
            CHANNEL_TYPE_VIEW -> NativeBridgeChannelId.VIEW
            else -> NativeBridgeChannelId.ANNOTATION_LAYER
        }

    companion object {
        const val CHANNEL_TYPE_ANNOTATION = 0
        const val CHANNEL_TYPE_SEARCH = 1
        const val CHANNEL_TYPE_VIEW = 2
        /**
         * Sends a GoTo with freshly created default ReaderViewGotoOptions on the given
         * interactor's channel. It returns the awaited reply uncast, so callers must check its
         * type themselves.
         */
        @JvmStatic
        suspend inline fun goTo(
            interactor: ReaderInteractor,
            locator: SimpleLocatorData
        ): Any? {
            val options = ReaderViewGotoOptions()
            return interactor.bridgeInput.sendRequest(
                ViewOutgoingRequest.GoTo(locator, options),
                interactor.channelId
            ).await()
        }
    }

    /**
     * Requests count items from the search iterator named by token and returns the items list of
     * the IteratorTake reply.
     */
    suspend fun iteratorTake(count: Int, token: Int): List<SimpleLocatorData> {
        return (bridgeInput.sendRequest(SearchOutgoingRequest.IteratorTake(count, token), channelId).await() as SearchIncomingResponse.IteratorTake).items
    }

    /**
     * The reply's item is nullable, and a null item is returned to the caller unchanged.
     */
    suspend fun iteratorNext(token: Int): SimpleLocatorData? {
        return (bridgeInput.sendRequest(
            SearchOutgoingRequest.IteratorNext(token),
            channelId
        ).await() as SearchIncomingResponse.IteratorNext).item
    }

    /**
     * This method and the next two implement PageProgressionTimelineInteractor by round-tripping
     * through the view request and response types.
     */
    override suspend fun fetchLocatorFromPageIndex(pageIndex: Int): SimpleLocatorData {
        return (bridgeInput.sendRequest(
            ViewOutgoingRequest.FetchLocatorFromPageIndex(pageIndex),
            channelId
        ).await() as ViewIncomingResponse.FetchLocatorFromPageIndex).locator
    }

    override suspend fun fetchLocatorFromPosition(positionData: PageProgressionTimelinePositionData): SimpleLocatorData {
        return (bridgeInput.sendRequest(
            ViewOutgoingRequest.FetchLocatorFromPosition(positionData),
            channelId
        ).await() as ViewIncomingResponse.FetchLocatorFromPosition).locator
    }

    override suspend fun fetchPositionFromLocator(locator: SimpleLocatorData): PageProgressionTimelinePositionData {
        return (bridgeInput.sendRequest(
            ViewOutgoingRequest.FetchPositionFromLocator(locator),
            channelId
        ).await() as ViewIncomingResponse.FetchPositionFromLocator).position
    }

    suspend fun fetchRectsForVisibleContent(
        index: Int, locator: SimpleLocatorData, visibleContentRectOptions: VisibleContentRectsOptions?
    ) = (bridgeInput.sendRequest(
        ViewOutgoingRequest.FetchRectsForVisibleContent(index, locator, visibleContentRectOptions),
        channelId
    ).await() as ViewIncomingResponse.FetchRectsForVisibleContent).result
    
    /**
     * Unlike the other view calls, this returns the whole ScrollBy response rather than a single
     * field. A null length is sent unchanged.
     */
    suspend fun scrollBy(length: Length?): ViewIncomingResponse.ScrollBy {
        return bridgeInput.sendRequest(
            ViewOutgoingRequest.ScrollBy(length),
            channelId
        ).await() as ViewIncomingResponse.ScrollBy
    }

    fun createViewAnnotations(
        layerId: Int,
        vararg annotationDef: ViewAnnotationDef
    ) {
        // An empty vararg sends nothing. Otherwise the defs are copied into a list and passed to
        // sendMessage, which reads no reply.
        if (annotationDef.isNotEmpty()) {
            sendMessage(
                AnnotationLayerOutgoingNotification.CreateViewAnnotations(
                    layerId,
                    listOf(*annotationDef)
                )
            )
        }
    }

    /**
     * Requests the remaining items of the iterator named by token and returns the items list of
     * the IteratorTakeRemaining reply.
     */
    suspend fun iteratorTakeRemaining(token: Int): List<SimpleLocatorData> {
        return (bridgeInput.sendRequest(
            SearchOutgoingRequest.IteratorTakeRemaining(token),
            channelId
        ).await() as SearchIncomingResponse.IteratorTakeRemaining).items
    }
}
