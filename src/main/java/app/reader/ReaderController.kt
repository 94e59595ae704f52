/*
 * Builds a TelnetroReadingSystemView, sets its reader view options, and attaches listener objects
 * that each receive this controller, so they can reach the handlers and state kept here. Beyond
 * set-up, the controller turns bookmark strings into locators, moves the reader to a locator,
 * clears annotations, and pauses the media player once both the text and the audio have reached
 * their end. The coroutine scope runs on the main dispatcher.
 */
package app.reader

import android.content.Context
import app.playback.bookflow.UiEventHandler
import app.ui2.UiHelpers
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.PageProgressionTimelineOptions
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewOptions
import com.telnetro.readingsystem.base.SyncMediaPlayer
import quanenex.QuaneNexViewModel
import quanenex.ReaderActionDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.telnetro.core.locator.SimpleLocatorData
import app.lambdas.DispatchingLambda
import app.dispatch.CallbackDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Hosts a TelnetroReadingSystemView and forwards its reader view events to the handlers passed in.
 * Listeners are registered once, in init.
 */
class ReaderController(
    context: Context,
    val isStandalone: Boolean,
    val liveDataBridge: QuaneNexViewModel,
    val onVisibleContentChanged: UiEventHandler,
    onLocatorChanged: UiEventHandler,
    val onNavigationIntent: ReaderActionDispatcher,
    val onMouseEvent: UiEventHandler,
    val onReadingPositionChanged: UiEventHandler,
    val onActiveRendererChanged: ReaderActionDispatcher,
    val onLoadError: UiEventHandler,
    val onContentLoaded: UiEventHandler,
) : CoroutineScope {
    var eventListener: ((Any?) -> Unit)? = null
    lateinit var telnetroReadingSystemView: TelnetroReadingSystemView
    var mediaPlayer: SyncMediaPlayer? = null
    var publication: ReaderPublication? = null
    var positionTimeline: ContentPositionTimeline? = null
    var annotationLayer: ReaderViewAnnotationLayer? = null
    var pendingLocator: SimpleLocatorData? = null
    var lastLocatorString: String? = null
    /**
     * Local mirror of annotations; clearAnnotations removes from it only the entries it finds in
     * annotationLayer.
     */
    val annotations: MutableList<ReaderViewAnnotation> = mutableListOf()

    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + SupervisorJob()

    /**
     * Returns null for a blank string, or when no publication or default locator URL is set.
     * Otherwise the string becomes the only entry of a locator on the publication's default URL.
     */
    fun parseBookmarkLocator(bookmarkLocatorString: String): SimpleLocatorData? {
        if (bookmarkLocatorString.isBlank()) return null
        val defaultLocatorUrl = publication?.defaultLocatorUrl ?: return null
        return SimpleLocatorData(defaultLocatorUrl, UiHelpers.singletonListOf(bookmarkLocatorString))
    }

    /**
     * Valid only after init has assigned telnetroReadingSystemView, which happens first in init.
     */
    fun getReaderView2(): ReaderView = telnetroReadingSystemView.readingSystemEngine.readerView

    fun goToLocator(locatorData: SimpleLocatorData) {
        val readerView = getReaderView2()
        // goTo receives a completion callback and a dispatcher, both built from the same locator
        // and the same selector value 13.
        val onCompleted = DispatchingLambda(locatorData, 13)
        readerView.goTo(locatorData, onCompleted, CallbackDispatcher(locatorData, 13))
    }

    fun clearAnnotations() {
        // Does nothing while annotationLayer is null. Each annotation in the layer is destroyed in
        // the layer and also dropped from the local list.
        annotationLayer?.annotations?.forEach {
            annotationLayer?.destroyAnnotation(it)
            annotations.remove(it)
        }
    }

    companion object {
        /**
         * Pauses only when the reader view is at its end and a media player exists that is also at
         * its end. mediaPlayer is a var, so it is read again and null-checked before pause is
         * called.
         */
        fun pauseMediaAtEnd(controller: ReaderController) {
            if (controller.getReaderView2().atEnd) {
                val mediaPlayer = controller.mediaPlayer
                if (mediaPlayer != null && mediaPlayer.atEnd) {
                    val mediaPlayer2 = controller.mediaPlayer
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.pause()
                    }
                }
            }
        }
    }

    init {
        // Must come first, because every getReaderView2 call below reads this lateinit property.
        telnetroReadingSystemView = TelnetroReadingSystemView(context)
        val visibleContentListener = VisibleContentListener(this)
        getReaderView2().addOnVisibleContentChangedListener(visibleContentListener)
        // Turns off the landmarks page in the page progression timeline.
        getReaderView2().setOptions(
            ReaderViewOptions(
                positionTimeline = PageProgressionTimelineOptions(
                    createLandmarksPage = false,
                ),
            ),
        )
        getReaderView2().setContentOnLoading("")
        val navigationIntentListener = NavigationIntentListener(this)
        getReaderView2().addOnNavigationIntentEventListener(navigationIntentListener)
        val mouseClickListener = MouseClickListener(this)
        getReaderView2().addOnMouseEventListener(mouseClickListener)
        val readingPositionListener = ReadingPositionListener(this)
        getReaderView2().addOnReadingPositionChangedListener(readingPositionListener)
        val activeRendererListener = ActiveRendererListener(this)
        getReaderView2().addOnActiveRendererChangedListener(activeRendererListener)
        val readerView = getReaderView2()
        // Keyframes for the fade-out animation used inside the rendered content
        readerView.addCustomCss("\n    @keyframes fade-out {\n        0% { opacity: 1; }\n        100% { opacity: 0; }\n    }\n    ")
    }
}
