// Stand-in for the reading-system SDK (com.telnetro, not served): the reader view. It is no
// renderer: it holds the publication's spine documents, pages through them one document at a time
// and tells its listeners where it stands; TelnetroReadingSystemView shows the current document's
// text.
package com.telnetro.readingsystem.base

import android.os.Handler
import android.os.Looper
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.listener.OnActiveRendererChangedListener
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnPageProgressionTimelineEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener

class ReaderView {
    /** The publication style (palette, font, sizes); the hosting view applies it to the text it shows. */
    var options = ReaderViewOptions()
        @JvmName("replaceOptions") set(value) {
            field = value
            onOptionsChanged?.invoke()
        }
    var onOptionsChanged: (() -> Unit)? = null
    var contentOnLoading = ""
        private set
    val customCss = mutableListOf<String>()
    val renderers = mutableListOf<Renderer>()
    var readerDocuments: List<ReaderDocument> = emptyList()
        private set
    private var index = -1
    var syncMediaPlayer: SyncMediaPlayer? = null
    /** Called when a document comes into view (the hosting view shows it). */
    var onPositionShown: (() -> Unit)? = null
    private val navigationIntentListeners = mutableListOf<OnNavigationIntentEventListener>()
    private val timelineListeners = mutableListOf<OnPageProgressionTimelineEventListener>()
    private val mouseListeners = mutableListOf<OnMouseEventListener>()
    private val positionListeners = mutableListOf<OnReadingPositionChangedListener>()
    private val rendererListeners = mutableListOf<OnActiveRendererChangedListener>()

    fun setOptions(options: ReaderViewOptions) {
        this.options = options
    }

    fun setContentOnLoading(content: String) {
        contentOnLoading = content
    }

    fun addCustomCss(css: String) {
        customCss += css
    }

    fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) { navigationIntentListeners += listener }

    fun addOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener) { timelineListeners += listener }

    fun addOnMouseEventListener(listener: OnMouseEventListener) { mouseListeners += listener }

    fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) { positionListeners += listener }

    fun addOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener) { rendererListeners += listener }

    /** The condition (a media query) is not evaluated: the first renderer added is the active one. */
    /** The renderer in use: the first one added (the stand-in does not switch on orientation). */
    val activeRenderer: Renderer? get() = renderers.firstOrNull()

    fun <T> createAnnotationLayer(): ReaderViewAnnotationLayer<T> = ReaderViewAnnotationLayer()

    fun addRenderer(renderer: Renderer, condition: String?) {
        renderers += renderer
        if (renderers.size == 1) rendererListeners.forEach { it.onActiveRendererChanged(null, renderer) }
    }

    fun setReaderDocuments(documents: List<ReaderDocument>) {
        readerDocuments = documents.toList()
        index = -1
    }

    fun goToStart() = show(0)

    fun next() = show(index + 1)

    fun previous() = show(index - 1)

    /** Goes to the document that the locator's URL or one of its selectors names; others are ignored. */
    fun goTo(locator: SimpleLocatorData) {
        val target = readerDocuments.indexOfFirst {
            val url = it.contentDocument.contentUrl
            url == locator.sourceUrl || url in locator.selectors
        }
        if (target >= 0) show(target)
    }

    val canPerformNext: Boolean get() = index < readerDocuments.size - 1

    val canPerformPrevious: Boolean get() = index > 0

    val atEnd: Boolean get() = readerDocuments.isNotEmpty() && index == readerDocuments.size - 1

    /** The current document's locator, its URL also given as the selector; null before any document shows. */
    val readingPosition: SimpleLocatorData?
        get() = currentDocument?.contentDocument?.contentUrl?.let { SimpleLocatorData(it, listOf(it)) }

    val currentDocument: ReaderDocument? get() = readerDocuments.getOrNull(index)

    /** A tap that no document content took, at coordinates relative to the view (0 to 1). */
    fun click(relativeX: Double, relativeY: Double) {
        val event = MouseEngineEventData(ReaderDocumentEventState.NOT_PROCESSED, relativeX, relativeY)
        mouseListeners.forEach { it.onClick(event) }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shows the document at once; like the engine's events, the listeners hear of it afterwards on the main thread. */
    private fun show(newIndex: Int) {
        if (newIndex !in readerDocuments.indices || newIndex == index) return
        index = newIndex
        onPositionShown?.invoke()
        val timeline = PageProgressionTimeline(readerDocuments.size, index, index)
        val position = readingPosition
        mainHandler.post {
            timelineListeners.forEach { it.onPageProgressionTimelineVisibleRangeChanged(timeline) }
            positionListeners.forEach { it.onReadingPositionChanged(position) }
        }
    }
}
