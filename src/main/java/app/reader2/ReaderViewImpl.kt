/*
 * Implements the reader view on top of a message bridge. Setters and methods check their input,
 * keep a local copy of what they set, and send notifications or awaited requests over the view
 * channel; annotation-layer work also uses a second channel. Each callback-style navigation or
 * query method launches its suspend twin, which turns any thrown failure into
 * TelnetroResult.Error. Read-only state comes from the viewState snapshot, and the internal
 * listener lists and dispatch methods let other code in the module pass incoming events on. The
 * renderer and annotation-layer maps record what this view owns, so add, remove and destroy can
 * reject foreign objects.
 */
package app.reader2

import app.bridge.ReaderInteractor
import app.bridge.ReaderViewInternal
import app.concurrency.launchRequest
import app.concurrency.launchUnitRequest
import com.telnetro.core.locator.SimpleLocatorData
import xmlmodel.Length
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerOutgoingNotification
import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.nativebridge.message.view.ViewRendererScrollEventNotificationEventType
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.FocusOnReadingPositionOptions
import com.telnetro.readingsystem.base.NavigationAction
import com.telnetro.readingsystem.base.PublicationMediaElementEngineEventData
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewGestureType
import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import com.telnetro.readingsystem.base.ReaderViewOptions
import com.telnetro.readingsystem.base.ReaderViewPageProgressionDirection
import com.telnetro.readingsystem.base.ReaderViewScrollStateData
import com.telnetro.readingsystem.base.ReaderViewStateData
import com.telnetro.readingsystem.base.ReaderViewTransformManager
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.SwipeNavigationGestureProgressEngineEventData
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import com.telnetro.readingsystem.base.VisiblePageData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.exception.VisiblePagesOutdatedException
import com.telnetro.readingsystem.listener.OnActiveGestureTypeChangedListener
import com.telnetro.readingsystem.listener.OnActiveRendererChangedListener
import com.telnetro.readingsystem.listener.OnActiveTransformChangedListener
import com.telnetro.readingsystem.listener.OnCanPerformNavigationChangedListener
import com.telnetro.readingsystem.listener.OnKeyboardEventListener
import com.telnetro.readingsystem.listener.OnMediaElementEventListener
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnNavigationStateChangedListener
import com.telnetro.readingsystem.listener.OnPageProgressionTimelineEventListener
import com.telnetro.readingsystem.listener.OnPointerEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener
import com.telnetro.readingsystem.listener.OnRendererScrollEventListener
import com.telnetro.readingsystem.listener.OnRenderingStateChangedListener
import com.telnetro.readingsystem.listener.OnSelectionChangedListener
import com.telnetro.readingsystem.listener.OnSwipeNavigationGestureProgressChangedListener
import com.telnetro.readingsystem.listener.OnVisibleContentChangedListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The three constructor arguments fix the wiring. viewChannel carries every view notification and
 * request. annotationLayerChannel is handed to each new annotation layer, and its entries map is
 * shared with it. ownerReadingSystemEngine is used only to check that assigned documents come from
 * its publications.
 */
class ReaderViewImpl(
    private val viewChannel: ReaderInteractor,
    private val annotationLayerChannel: ReaderInteractor,
    private val ownerReadingSystemEngine: ReadingSystemEngine
) : ReaderView, ReaderViewInternal, CoroutineScope {

    /**
     * Renderers added to this view, keyed by renderer id. A linked map keeps insertion order, so
     * the renderers getter returns them in the order they were added.
     */
    private val rendererMap = linkedMapOf<Int, Renderer>()

    // Backing value of responsiveRendererSelectionEnabled, changed here without notifying the bridge
    private var responsiveSelectionEnabled = true

    /**
     * Annotation layers created by this view, keyed by layer id. destroyAnnotationLayer uses
     * membership here to reject layers made by another view. Iteration order of this hash map is
     * unspecified.
     */
    private val annotationLayerMap = hashMapOf<Int, ViewAnnotationLayerImpl>()

    /**
     * Listener lists are internal so code outside this class can iterate them when bridge events
     * arrive. Most add methods here allow duplicates, and ArrayList.remove drops only the first
     * match, so a listener added twice is notified twice.
     */
    internal val activeRendererListeners = arrayListOf<OnActiveRendererChangedListener>()

    internal val activeGestureTypeListeners = arrayListOf<OnActiveGestureTypeChangedListener>()

    internal val readingPositionListeners = arrayListOf<OnReadingPositionChangedListener>()

    internal val mouseEventListeners = arrayListOf<OnMouseEventListener>()

    internal val pointerEventListeners = arrayListOf<OnPointerEventListener>()

    internal val pageProgressionTimelineListeners = arrayListOf<OnPageProgressionTimelineEventListener>()

    internal val selectionChangedListeners = arrayListOf<OnSelectionChangedListener>()

    internal val navigationIntentListeners = arrayListOf<OnNavigationIntentEventListener>()

    internal val canPerformNavigationListeners = arrayListOf<OnCanPerformNavigationChangedListener>()

    internal val navigationStateListeners = arrayListOf<OnNavigationStateChangedListener>()

    internal val activeTransformListeners = arrayListOf<OnActiveTransformChangedListener>()

    internal val renderingStateListeners = arrayListOf<OnRenderingStateChangedListener>()

    internal val visibleContentListeners = arrayListOf<OnVisibleContentChangedListener>()

    internal val mediaElementEventListeners = arrayListOf<OnMediaElementEventListener>()

    internal val swipeNavigationListeners = arrayListOf<OnSwipeNavigationGestureProgressChangedListener>()

    internal val keyboardEventListeners = arrayListOf<OnKeyboardEventListener>()

    internal val rendererScrollListeners = arrayListOf<OnRendererScrollEventListener>()

    /**
     * The initial value is a default ReaderViewOptions. Reads and writes go through
     * ReaderViewOptionsDelegate, which is given this view.
     */
    override var options by ReaderViewOptionsDelegate(
        ReaderViewOptions(), this
    )

    /**
     * Starts empty and is only replaced when every check in the setter passes. If the setter
     * throws, the old list stays in place and nothing is sent.
     */
    override var readerDocuments: List<ReaderDocument> = emptyList()
        set(newReaderDocuments) {
            val readerPublications: List<ReaderPublication> = ownerReadingSystemEngine.readerPublications
            // Every document's publication must be one of the owner engine's publications. An
            // empty list passes trivially.
            if (!readerPublications.containsAll(newReaderDocuments.map { it.readerPublication })) {
                throw TelnetroException("Cannot load readerDocuments from another ReadingSystemEngine instance.")
            }

            if (newReaderDocuments.isNotEmpty()) {
                val readerPublication = newReaderDocuments[0].readerPublication
                // Publications are compared by identity (!==), not equality. All documents must
                // share the very same publication instance as the first one.
                if (newReaderDocuments.drop(1).any { it.readerPublication !== readerPublication }) {
                    throw TelnetroException(
                        "It's currently not possible to load reader documents from multiple publication sources."
                    )
                }
            }

            // Documents must be strictly ascending in spine order
            for (i in 0..newReaderDocuments.size - 2) {
                if (newReaderDocuments[i].indexInSpine >= newReaderDocuments[i + 1].indexInSpine) {
                    throw TelnetroException(
                        "Invalid ReaderDocument order. ReaderDocument list must follow the same order as the publication spine."
                    )
                }
            }

            // The field is stored before the message is built. The message reads each document's
            // publication id and spineItem index through a cast to ReaderDocumentImpl.
            field = newReaderDocuments

            viewChannel.sendMessage(
                ViewOutgoingNotification.SetReaderDocuments(
                    newReaderDocuments.map {
                        val document = it as ReaderDocumentImpl
                        ReaderPublicationDocumentIndexes(document.readerPublicationId, document.spineItem.indexInSpine)
                    }
                )
            )
        }

    /**
     * Defaults to every ReaderViewGestureType value. The setter does no validation and sends the
     * list even if it is unchanged. It notifies the bridge before storing the new list.
     */
    override var allowedGestureTypes: List<ReaderViewGestureType> = ReaderViewGestureType.values().toList()
        set(value) {
            viewChannel.sendMessage(ViewOutgoingNotification.SetAllowedGestureTypes(value))

            field = value
        }

    /**
     * The three Boolean flags share one delegate type, told apart only by the integer passed next
     * to this view.
     */
    override var refreshOnResizeEnabled: Boolean by BooleanDelegate(this, 2)

    override var contentSelectionEnabled: Boolean by BooleanDelegate(this, 0)

    override var scriptedContentDocumentEventHandlersEnabled: Boolean by BooleanDelegate(this, 1)

    /**
     * The scope's context is just the main dispatcher, with no Job. Requests launched through this
     * scope therefore resume on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Snapshot that backs every read-only state getter below. It is an internal var, so it is
     * swapped as a whole from elsewhere in the module rather than changed field by field here.
     */
    internal var viewState = ReaderViewStateData(
        null, null, null, emptyList(), false, false, false, false, false, false, true, false, false,
        null, null, true, true, null, false, emptyList(), null
    )

    /**
     * Returns a fresh copy of the renderers, so callers cannot change rendererMap through it.
     */
    override val renderers: List<Renderer>
        get() = rendererMap.values.toList()

    override var responsiveRendererSelectionEnabled: Boolean
        get() = responsiveSelectionEnabled
        set(value) {
            // Setting the same value again is a no-op, so nothing is sent.
            if (responsiveSelectionEnabled == value) {
                return
            }

            if (value) {
                // Turning responsive selection back on sends only SetResponsive.
                // currentActiveRenderer keeps its last value.
                viewChannel.sendMessage(ViewOutgoingNotification.SetResponsive())
            } else {
                // Turning it off pins whatever renderer is currently active, possibly null, by
                // sending its id as the active renderer.
                viewChannel.sendMessage(ViewOutgoingNotification.SetActiveRenderer(currentActiveRenderer?.id))
            }

            responsiveSelectionEnabled = value
        }

    /**
     * Built from viewState's initial values. Property initializers run in declaration order, so
     * viewState is already set when this runs.
     */
    internal val transformController =
        LegacySystemBarsController(
            viewState.canTransform, viewState.activeTransform, viewChannel
        )

    /**
     * The same controller object is exposed under the public interface, so both names refer to one
     * instance.
     */
    override val transformManager: ReaderViewTransformManager = transformController

    /**
     * Like the other setContentOn methods, this is a one-way notification. htmlContent, null
     * included, goes to the bridge unchanged and nothing is stored locally.
     */
    override fun setContentOnActiveRendererMissing(htmlContent: String?) {
        viewChannel.sendMessage(
            ViewOutgoingNotification.SetContentOnActiveRendererMissing(
                htmlContent
            )
        )
    }

    override fun setContentOnEmptyPage(htmlContent: String?) {
        viewChannel.sendMessage(ViewOutgoingNotification.SetContentOnEmptyPage(htmlContent))
    }

    override fun setContentOnLicenseGracePeriodExpired(htmlContent: String?) {
        viewChannel.sendMessage(
            ViewOutgoingNotification.SetContentOnLicenseGracePeriodExpired(
                htmlContent
            )
        )
    }

    override fun setContentOnLoadError(language: String?, htmlContent: String?) {
        viewChannel.sendMessage(ViewOutgoingNotification.SetContentOnLoadError(language, htmlContent))
    }

    override fun setContentOnLoading(htmlContent: String?) {
        viewChannel.sendMessage(ViewOutgoingNotification.SetContentOnLoading(htmlContent))
    }

    /**
     * Margins go straight to the bridge in top, right, bottom, left order. No copy is kept here.
     */
    override fun setMargins(top: Int, right: Int, bottom: Int, left: Int) {
        viewChannel.sendMessage(ViewOutgoingNotification.SetMargins(top, right, bottom, left))
    }

    override fun refresh(force: Boolean) {
        viewChannel.sendMessage(ViewOutgoingNotification.Refresh(force))
    }

    override fun clearContentSelection() {
        viewChannel.sendMessage(ViewOutgoingNotification.ClearContentSelection())
    }

    override var syncMediaPlayer: SyncMediaPlayer? = null
        set(player) {
            // Only null or an AudiobookSynchBookmarkFailureClickListener instance is accepted.
            // Anything else throws before the field changes.
            if (player != null && player !is AudiobookSynchBookmarkFailureClickListener) {
                throw IllegalArgumentException(
                    "this player instance was not created by Telnetro ReadingSystemEngine"
                )
            }

            field = player

            // Sends the player's syncMediaPlayerId, or null when the player is cleared.
            viewChannel.sendMessage(
                ViewOutgoingNotification.SetSyncMediaPlayer(
                    (player as AudiobookSynchBookmarkFailureClickListener?)?.syncMediaPlayerId
                )
            )
        }

    /**
     * Registers this view as the view channel's entries. It runs after all property initializers
     * declared above it.
     */
    init {
        this.viewChannel.entries = this
    }

    /**
     * A copy of the layer values, in the hash map's unspecified order.
     */
    override val annotationLayers: List<ReaderViewAnnotationLayer>
        get() = annotationLayerMap.values.toList()

    override val visibleRange: SimpleLocatorData?
        get() = viewState.visibleRange

    override val readingPosition: SimpleLocatorData?
        get() = viewState.readingPosition

    override val pageProgressionDirection: ReaderViewPageProgressionDirection
        get() = viewState.pageProgressionDirection

    override val scrollState: ReaderViewScrollStateData
        get() = viewState.scrollState

    override val visibleContentRendering: Boolean
        get() = viewState.visibleContentRendering

    override val offScreenContentRendering: Boolean
        get() = viewState.offscreenContentRendering

    override val visiblePages: List<VisiblePageData>
        get() = viewState.visiblePages

    override val canPerformNext: Boolean
        get() = viewState.canPerformNext

    override val canPerformPrevious: Boolean
        get() = viewState.canPerformPrevious

    override val canPerformGoTo: Boolean
        get() = viewState.canPerformGoTo

    override val atStart: Boolean
        get() = viewState.atStart

    override val atEnd: Boolean
        get() = viewState.atEnd

    /**
     * Plain stored values: nothing in this class sends them to the bridge or notifies listeners
     * when they change.
     */
    override var activeNavigationAction: NavigationAction? = null

    override var activeGestureType: ReaderViewGestureType? = null

    // Backing value of activeRenderer, changed here without notifying the bridge
    internal var currentActiveRenderer: Renderer? = null

    override var activeRenderer: Renderer?
        get() = currentActiveRenderer
        set(renderer) {
            // A non-null renderer must already be in rendererMap by id. null is always allowed and
            // clears the active renderer.
            if (renderer != null && !rendererMap.containsKey(renderer.id)) {
                throw IllegalArgumentException("New renderer was not added to the this reader view instance!")
            }

            // Any explicit assignment turns responsive selection off, even when the id does not
            // change. No SetResponsive message is sent for this.
            responsiveSelectionEnabled = false

            if (currentActiveRenderer?.id != renderer?.id) {
                viewChannel.sendMessage(
                    ViewOutgoingNotification.SetActiveRenderer(renderer?.id)
                )

                // Listeners run before currentActiveRenderer is updated. They get (old, new), and
                // during the callback the getter still returns the old renderer.
                activeRendererListeners.forEach {
                    it.onActiveRendererChanged(currentActiveRenderer, renderer)
                }

                currentActiveRenderer = renderer
            }
        }

    override var pageProgressionTimeline: PageProgressionTimelineImpl? = null

    /**
     * Adding a renderer whose id is already here does nothing. A renderer that is not here but
     * already has an onOptionsSet hook belongs to another view, and is rejected.
     */
    override fun addRenderer(renderer: Renderer, htmlContentForContainer: String?) {
        if (!rendererMap.containsKey(renderer.id)) {
            if (renderer.onOptionsSet != null) {
                throw IllegalArgumentException("Renderer was already added to ReaderView!")
            }

            viewChannel.sendMessage(
                ViewOutgoingNotification.AddRenderer(renderer.configuration, htmlContentForContainer)
            )
            rendererMap[renderer.id] = renderer

            // The hook marks this view as the owner and forwards later option changes for the
            // renderer as SetRendererOptions notifications.
            renderer.onOptionsSet = { rendererId, rendererOptions ->
                viewChannel.sendMessage(ViewOutgoingNotification.SetRendererOptions(rendererId, rendererOptions))
            }
        }
    }

    override fun removeRenderer(renderer: Renderer) {
        // Removal clears the ownership hook so the renderer can be added to another view later.
        if (rendererMap.containsKey(renderer.id)) {
            rendererMap.remove(renderer.id)

            renderer.onOptionsSet = null

            viewChannel.sendMessage(ViewOutgoingNotification.RemoveRenderer(renderer.id))

            // The active renderer is cleared and listeners get (renderer, null) only while
            // responsive selection is off. In responsive mode currentActiveRenderer is left
            // unchanged here.
            if (!responsiveSelectionEnabled && currentActiveRenderer?.id == renderer.id) {
                currentActiveRenderer = null

                activeRendererListeners.forEach { it.onActiveRendererChanged(renderer, null) }
            }
        } else {
            // A renderer unknown here that still has a hook is owned by another view, so this
            // throws. A renderer with no hook is silently ignored.
            if (renderer.onOptionsSet != null) {
                throw IllegalArgumentException("Renderer was already added to different ReaderView!")
            }
        }
    }

    override fun addCustomCss(css: String) {
        viewChannel.sendMessage(ViewOutgoingNotification.AddCustomCss(css))
    }

    override fun destroyAnnotationLayer(readerViewAnnotationLayer: ReaderViewAnnotationLayer) {
        // A layer that is already destroyed returns early, so repeated destroy calls are no-ops.
        if (readerViewAnnotationLayer.destroyed) {
            return
        }

        // Rejects any other ReaderViewAnnotationLayer implementation and any layer id not created
        // by this view's createAnnotationLayer.
        if (readerViewAnnotationLayer !is ViewAnnotationLayerImpl || !annotationLayerMap.containsKey(
                readerViewAnnotationLayer.layerId
            )
        ) {
            throw IllegalArgumentException(
                "This annotation layer was not created using this ReaderView instance!"
            )
        }

        annotationLayerMap.remove(readerViewAnnotationLayer.layerId)

        viewChannel.sendMessage(
            ViewOutgoingNotification.DestroyAnnotationLayer(readerViewAnnotationLayer.layerId)
        )

        // The annotation channel's entries map is shared with createAnnotationLayer. Removing the
        // id here means the channel no longer routes to this layer.
        val layers = annotationLayerChannel.entries as MutableMap<Int, ViewAnnotationLayerImpl>
        if (layers.containsKey(readerViewAnnotationLayer.layerId)) {
            layers.remove(readerViewAnnotationLayer.layerId)
        }

        if (!readerViewAnnotationLayer.destroyed) {
            // A visible layer is hidden both locally and on the bridge through its own channel
            // before its annotations are destroyed.
            if (readerViewAnnotationLayer.visible) {
                readerViewAnnotationLayer.visible = false

                readerViewAnnotationLayer.channel.sendMessage(
                    AnnotationLayerOutgoingNotification.SetVisible(
                        readerViewAnnotationLayer.layerId, false
                    )
                )
            }
        }

        readerViewAnnotationLayer.destroyAllAnnotations()

        // The destroyed flag is set last, after the bridge messages are sent and the annotations
        // are destroyed.
        readerViewAnnotationLayer.destroyed = true
    }

    override fun fetchRectsForVisibleContent(
        visiblePage: VisiblePageData,
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions,
        onSuccess: (VisibleContentRectsResultData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // Runs the suspend overload and hands its result to onSuccess or onError.
        launchRequest({ fetchRectsForVisibleContent(visiblePage, locator, options) }, onSuccess, onError)
    }

    override suspend fun fetchRectsForVisibleContent(
        visiblePage: VisiblePageData,
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions
    ): TelnetroResult<VisibleContentRectsResultData> {
        // The page is looked up by equality in the current snapshot, and its position is what gets
        // sent. For example, if visiblePages holds two pages and this equals the second, index 1
        // is used. A page from an older snapshot gives -1.
        val visiblePageIndex = viewState.visiblePages.indexOf(visiblePage)
        if (visiblePageIndex < 0) {
            return TelnetroResult.Error(
                VisiblePagesOutdatedException(
                    "fetchRectsForVisibleContent: Expected parameter \"visiblePage\" to exist in \"ReaderView.visiblePages\""
                )
            )
        }

        // Failures from the bridge come back as TelnetroResult.Error rather than being thrown to
        // the caller.
        return runCatching {
            TelnetroResult.Success(viewChannel.fetchRectsForVisibleContent(visiblePageIndex, locator, options))
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun focusOnReadingPosition(
        options: FocusOnReadingPositionOptions,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchUnitRequest({ focusOnReadingPosition(options) }, onSuccess, onError)
    }

    /**
     * Sends a FocusOnReadingPosition request tagged with the view channel id and suspends until
     * the bridge replies. Any exception is converted with toTelnetroException.
     */
    override suspend fun focusOnReadingPosition(options: FocusOnReadingPositionOptions): TelnetroResult<Unit> {
        return runCatching {
            viewChannel.bridge.sendRequest(
                ViewOutgoingRequest.FocusOnReadingPosition(options), viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * Callback form of goTo without options. The lambda calls the suspend overload with the same
     * locator.
     */
    override fun goTo(locator: SimpleLocatorData, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchUnitRequest({ goTo(locator) }, onSuccess, onError)
    }

    /**
     * This overload goes through viewChannel.goTo. The options overload below sends a GoTo request
     * on the bridge directly.
     */
    override suspend fun goTo(locator: SimpleLocatorData): TelnetroResult<Unit> {
        return runCatching {
            viewChannel.goTo(locator)
            TelnetroResult.Success(Unit)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun goTo(
        locator: SimpleLocatorData,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchUnitRequest({ goTo(locator, options) }, onSuccess, onError)
    }

    /**
     * Awaits the bridge reply for GoTo with options. Success carries no data, and any failure
     * becomes TelnetroResult.Error.
     */
    override suspend fun goTo(locator: SimpleLocatorData, options: ReaderViewGotoOptions): TelnetroResult<Unit> {
        return runCatching {
            viewChannel.bridge.sendRequest(ViewOutgoingRequest.GoTo(locator, options), viewChannel.channelId).await()
            TelnetroResult.Success(Unit)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override fun goToStart(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        // The member reference resolves to the parameterless suspend goToStart, which
        // launchUnitRequest runs.
        launchUnitRequest(this::goToStart, onSuccess, onError)
    }

    /**
     * Like next and previous, this sends one request with the view channel id and awaits it. The
     * reply content is ignored.
     */
    override suspend fun goToStart(): TelnetroResult<Unit> {
        return runCatching {
            viewChannel.bridge.sendRequest(ViewOutgoingRequest.GoToStart(), viewChannel.channelId).await()
            TelnetroResult.Success(Unit)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * Callback form of next. The member reference picks the suspend overload with no parameters.
     */
    override fun next(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchUnitRequest(this::next, onSuccess, onError)
    }

    override suspend fun next(): TelnetroResult<Unit> {
        return runCatching {
            viewChannel.bridge.sendRequest(ViewOutgoingRequest.Next(), viewChannel.channelId).await()
            TelnetroResult.Success(Unit)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * Callback form of previous, built the same way as next.
     */
    override fun previous(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        launchUnitRequest(this::previous, onSuccess, onError)
    }

    override suspend fun previous(): TelnetroResult<Unit> {
        return runCatching {
            viewChannel.bridge.sendRequest(ViewOutgoingRequest.Previous(), viewChannel.channelId).await()
            TelnetroResult.Success(Unit)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * onSuccess gets the Boolean from the suspend overload, which reports whether the view
     * actually scrolled.
     */
    override fun scrollBy(length: Length, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit) {
        launchRequest({ scrollBy(length) }, onSuccess, onError)
    }

    /**
     * Only the didScroll flag of the bridge reply is kept. For example, a scroll at the end of the
     * content can succeed with false.
     */
    override suspend fun scrollBy(length: Length): TelnetroResult<Boolean> {
        return runCatching {
            TelnetroResult.Success(viewChannel.scrollBy(length).didScroll)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    /**
     * Adds without a duplicate check, unlike the keyboard and renderer scroll listener adds.
     */
    override fun addOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener) {
        activeRendererListeners.add(listener)
    }

    override fun removeOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener) {
        activeRendererListeners.remove(listener)
    }

    override fun addOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener) {
        activeGestureTypeListeners.add(listener)
    }

    override fun removeOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener) {
        activeGestureTypeListeners.remove(listener)
    }

    override fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) {
        readingPositionListeners.add(listener)
    }

    override fun removeOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) {
        readingPositionListeners.remove(listener)
    }

    override fun addOnMouseEventListener(listener: OnMouseEventListener) {
        mouseEventListeners.add(listener)
    }

    override fun removeOnMouseEventListener(listener: OnMouseEventListener) {
        mouseEventListeners.remove(listener)
    }

    override fun addOnPointerEventListener(listener: OnPointerEventListener) {
        pointerEventListeners.add(listener)
    }

    override fun removeOnPointerEventListener(listener: OnPointerEventListener) {
        pointerEventListeners.remove(listener)
    }

    override fun addOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListeners.add(listener)
    }

    override fun removeOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListeners.remove(listener)
    }

    override fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) {
        navigationIntentListeners.add(listener)
    }

    override fun removeOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) {
        navigationIntentListeners.remove(listener)
    }

    override fun addOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener) {
        canPerformNavigationListeners.add(listener)
    }

    override fun removeOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener) {
        canPerformNavigationListeners.remove(listener)
    }

    override fun addOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener) {
        navigationStateListeners.add(listener)
    }

    override fun removeOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener) {
        navigationStateListeners.remove(listener)
    }

    override fun addOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener) {
        activeTransformListeners.add(listener)
    }

    override fun removeOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener) {
        activeTransformListeners.remove(listener)
    }

    override fun addOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener) {
        visibleContentListeners.add(listener)
    }

    override fun removeOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener) {
        visibleContentListeners.remove(listener)
    }

    override fun addOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener) {
        renderingStateListeners.add(listener)
    }

    override fun removeOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener) {
        renderingStateListeners.remove(listener)
    }

    /**
     * The layer is built on the annotation channel, which presumably gives it its layerId. The
     * create message goes out on the view channel before the layer is recorded here.
     */
    override fun createAnnotationLayer(): ReaderViewAnnotationLayer {
        val annotationLayer = ViewAnnotationLayerImpl(annotationLayerChannel)
        viewChannel.sendMessage(ViewOutgoingNotification.CreateAnnotationLayer(annotationLayer.layerId))

        // Recorded in both this view's map and the channel's shared entries map.
        // destroyAnnotationLayer checks the first and cleans up both.
        annotationLayerMap[annotationLayer.layerId] = annotationLayer

        (annotationLayerChannel.entries
                as MutableMap<Int, ViewAnnotationLayerImpl>)[annotationLayer.layerId] = annotationLayer

        return annotationLayer
    }

    override fun addOnKeyboardEventListener(listener: OnKeyboardEventListener) {
        // Keyboard listeners are kept unique, so adding the same listener twice has no further
        // effect.
        if (!keyboardEventListeners.contains(listener)) {
            keyboardEventListeners.add(listener)
        }
    }

    override fun removeOnKeyboardEventListener(listener: OnKeyboardEventListener) {
        keyboardEventListeners.remove(listener)
    }

    override fun addOnRendererScrollEventListener(listener: OnRendererScrollEventListener) {
        // Renderer scroll listeners are also kept unique, like keyboard listeners.
        if (!rendererScrollListeners.contains(listener)) {
            rendererScrollListeners.add(listener)
        }
    }

    override fun removeOnRendererScrollEventListener(listener: OnRendererScrollEventListener) {
        rendererScrollListeners.remove(listener)
    }

    /**
     * Only the canceled and started types reach listeners. Any other event type is dropped, and
     * with no listeners nothing is evaluated.
     */
    internal fun dispatchRendererScrollEvent(eventType: ViewRendererScrollEventNotificationEventType) {
        rendererScrollListeners.forEach {
            when (eventType) {
                ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_CANCELED -> it.onRendererScrollCanceled()
                ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_STARTED -> it.onRendererScrollStarted()
                else -> Unit
            }
        }
    }

    /**
     * Routes each media element event type to its listener callback. Types outside these eight are
     * ignored.
     */
    internal fun dispatchMediaElementEvent(event: PublicationMediaElementEngineEventData) {
        mediaElementEventListeners.forEach {
            when (event.type) {
                EngineEventDataType.MEDIA_ELEMENT_CURRENT_TIME_CHANGED -> it.onMediaElementCurrentTimeChanged(event)
                EngineEventDataType.MEDIA_ELEMENT_INSIDE_VISIBLE_PAGES -> it.onMediaElementInsideVisiblePages(event)
                EngineEventDataType.MEDIA_ELEMENT_OUTSIDE_VISIBLE_PAGES -> it.onMediaElementOutsideVisiblePages(event)
                EngineEventDataType.MEDIA_ELEMENT_PAUSED -> it.onMediaElementPaused(event)
                EngineEventDataType.MEDIA_ELEMENT_PLAY -> it.onMediaElementPlay(event)
                EngineEventDataType.MEDIA_ELEMENT_READY -> it.onMediaElementReady(event)
                EngineEventDataType.MEDIA_ELEMENT_SEEKED -> it.onMediaElementSeeked(event)
                EngineEventDataType.MEDIA_ELEMENT_WAITING -> it.onMediaElementWaiting(event)
                else -> Unit
            }
        }
    }

    /**
     * Passes every progress event to every swipe listener, with no filtering by event content.
     */
    internal fun dispatchSwipeNavigationGestureProgress(event: SwipeNavigationGestureProgressEngineEventData) {
        swipeNavigationListeners.forEach { it.onSwipeNavigationGestureProgressChanged(event) }
    }

    override fun addOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener) {
        pageProgressionTimelineListeners.add(listener)
    }

    override fun removeOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener) {
        pageProgressionTimelineListeners.remove(listener)
    }

    /**
     * Adds without a duplicate check, so a listener added twice gets each progress event twice.
     */
    override fun addOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener) {
        swipeNavigationListeners.add(listener)
    }

    override fun removeOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener) {
        swipeNavigationListeners.remove(listener)
    }

    /**
     * Adds without a duplicate check. dispatchMediaElementEvent notifies each entry once per
     * event.
     */
    override fun addOnMediaElementEventListener(listener: OnMediaElementEventListener) {
        mediaElementEventListeners.add(listener)
    }

    override fun removeOnMediaElementEventListener(listener: OnMediaElementEventListener) {
        mediaElementEventListeners.remove(listener)
    }
}
