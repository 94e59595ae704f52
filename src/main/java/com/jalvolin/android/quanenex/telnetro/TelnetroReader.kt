/*
 * Builds a reading-system view at construction and wires its reader view's listeners to LiveData
 * fields and callbacks. Link taps split into internal jumps and external URLs, timeline events
 * become PageInfo, unhandled clicks become screen coordinates, and position changes look up the
 * active TOC and custom navigation items. Two top-level helpers turn a color resource into a
 * #rrggbb string and a timeline into PageInfo. The readerView property reaches through the engine
 * on every access, so it works only after init assigns telnetroReadingSystemView.
 */
package com.jalvolin.android.quanenex.telnetro

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.jalvolin.android.quanenex.models.EbookFormat
import com.jalvolin.android.quanenex.models.PageInfo
import com.jalvolin.android.quanenex.models.TableOfContentsInfo
import com.jalvolin.android.quanenex.ui.QuaneNexLiveDataBridge
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.ReaderDocumentEventState
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewOptions
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import com.telnetro.readingsystem.listener.OnActiveRendererChangedListener
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnPageProgressionTimelineEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

fun @receiver:ColorRes Int.toHexColor(context: Context) = run {
    // Masking drops the alpha byte, so opaque 0xFFFF0000 prints as #ff0000, and %06x keeps leading
    // zeros, so 0x0000ff prints as #0000ff.
    val color = ContextCompat.getColor(context, this).and(0x00ffffff)
    "#%06x".format(color)
}

fun PageProgressionTimeline.toPageInfo() =
    PageInfo(totalNumberOfPages, visibleRangeStartPageIndex, visibleRangeEndPageIndex)

/**
 * Wraps one TelnetroReadingSystemView and reports reader state outward only through liveDataBridge
 * and the constructor callbacks. readerPublication stays null until PublicationLoadedCallback
 * assigns it.
 */
internal class TelnetroReader(
    context: Context,
    val liveDataBridge: QuaneNexLiveDataBridge,
    val onPublicationLoaded: (format: EbookFormat) -> Unit,
    val onPublicationLoadError: (ex: Throwable) -> Unit,
    val onProgressionChanged: () -> Unit,
    val onMediaOverlayError: (error: String) -> Unit,
    val onInternalLinkNavigation: (SimpleLocatorData) -> Unit,
    val onActiveRendererUpdated: () -> Unit
) : CoroutineScope {

    // Every read of this getter builds a new SupervisorJob, so coroutines launched in this scope
    // share no common parent job.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    lateinit var telnetroReadingSystemView: TelnetroReadingSystemView
    // This is looked up through the engine each time, not stored; reading it before the lateinit
    // field is set throws UninitializedPropertyAccessException.
    val readerView: ReaderView
        get() = telnetroReadingSystemView.getReadingSystemEngine().readerView

    var syncMediaPlayer: SyncMediaPlayer? = null
    // Holds the last timeline from either timeline event and stays null until the first one
    // arrives.
    var currentTimeline: PageProgressionTimeline? = null
    var annotationLayer: ReaderViewAnnotationLayer<String>? = null
    val viewAnnotationList: MutableList<ReaderViewAnnotation> = mutableListOf()
    var annotationColor: String? = null
    var readerPublication: ReaderPublication? = null

    // Returns null for a blank string, or while no publication with a default locator URL is
    // loaded. Otherwise it pairs that URL with a one-element list holding the string.
    fun getLocator(bookmarkLocatorString: String): SimpleLocatorData? {
        return if (bookmarkLocatorString.isNotBlank()) {
            readerPublication?.defaultLocatorUrl?.let {
                SimpleLocatorData(
                    it, listOf(bookmarkLocatorString)
                )
            }
        } else null
    }

    fun navigateToLocator(locatorData: SimpleLocatorData) {
        readerView.goTo(locatorData)
    }

    fun removeAllAnnotations() {
        // Walks the layer's own annotations, destroying each and dropping it from
        // viewAnnotationList. Entries found only in viewAnnotationList stay there.
        annotationLayer?.annotations?.forEach {
            annotationLayer?.destroyAnnotation(it)
            viewAnnotationList.remove(it)
        }
    }

    init {
        // This must come first, because every readerView access below goes through this view.
        telnetroReadingSystemView = TelnetroReadingSystemView(context)

        readerView.setOptions(ReaderViewOptions())

        readerView.setContentOnLoading("")

        readerView.addOnNavigationIntentEventListener(object : OnNavigationIntentEventListener {
            override fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData) {
                val telnetroLocator = navigationIntentEvent.locator
                // An internal link notifies the caller first and then moves the reader. An
                // external link only posts the locator's source URL to externalLinkLiveEvent.
                if (navigationIntentEvent.internalNavigation) {
                    onInternalLinkNavigation.invoke(telnetroLocator)
                    navigateToLocator(telnetroLocator)
                } else {
                    val navigationURLString = telnetroLocator.sourceUrl
                    liveDataBridge.externalLinkLiveEvent.value = navigationURLString
                }
            }
        })

        readerView.addOnPageProgressionTimelineEventListener(object :
            OnPageProgressionTimelineEventListener {

            // Recalculation and visible-range changes update state in the same order: store the
            // timeline, publish PageInfo, then notify.
            override fun onPageProgressionTimelineRecalculated(timeline: PageProgressionTimeline) {
                currentTimeline = timeline
                liveDataBridge.pageInfoMutableLiveData.value = timeline.toPageInfo()
                onProgressionChanged.invoke()
            }

            // Progress is ignored, so nothing is published until recalculation finishes.
            override fun onPageProgressionTimelineRecalculating(progressPercentage: Double) {}

            override fun onPageProgressionTimelineVisibleRangeChanged(timeline: PageProgressionTimeline) {
                currentTimeline = timeline
                liveDataBridge.pageInfoMutableLiveData.value = timeline.toPageInfo()
                onProgressionChanged.invoke()

                // Stop media overlay playback once both the reader and the player have reached the end
                if (readerView.atEnd == true) {
                    // Both flags are compared with true, so a null atEnd on either side counts as
                    // not at the end.
                    syncMediaPlayer?.let { player ->
                        if (player.atEnd == true) player.pause()
                    }
                }
            }

        })

        readerView.addOnMouseEventListener(object : OnMouseEventListener {
            override fun onClick(event: MouseEngineEventData) {
                // Only clicks the document left unprocessed reach the UI, as relative x and y
                // coordinates.
                if (event.readerDocumentEventState == ReaderDocumentEventState.NOT_PROCESSED) {
                    liveDataBridge.screenClickLiveEvent.value =
                        Pair(
                            event.relativeClientX,
                            event.relativeClientY
                        )
                }
            }
        })

        readerView.addOnReadingPositionChangedListener(object : OnReadingPositionChangedListener {
            override fun onReadingPositionChanged(locator: SimpleLocatorData?) {
                // A null locator is dropped entirely, progression callback included. With no
                // publication loaded, the lookup is skipped but the callback still fires. The
                // callback runs right after the lookup starts, not from its result. A failed
                // lookup is only logged, leaving the previous TOC info in place.
                locator?.let { telnetroLocator ->
                    readerPublication?.getContentLocation(telnetroLocator)
                        ?.fetchNavigationItemReferences(
                            FetchNavigationItemReferencesOptions(
                                containsLocator = true,
                                collectionTypes = listOf(
                                    NavigationCollectionType.TOC,
                                    NavigationCollectionType.CUSTOM
                                )
                            ), onSuccess = { result ->
                                val navigationItemIds = result.itemsInRange.map {
                                    // Each TOC or custom item whose range contains the locator
                                    // contributes its ID to the active list.
                                    it.navigationItemId
                                }
                                liveDataBridge.tableOfContentsInfoMutableLiveData.value =
                                    TableOfContentsInfo(activeIds = navigationItemIds)
                            }, onFailure = { e ->
                                Timber.e(e, "Failed fetching navigation reference for current locator. Ignoring.")
                            })

                    onProgressionChanged.invoke()
                }
            }
        })

        readerView.addOnActiveRendererChangedListener(object : OnActiveRendererChangedListener {
            override fun onActiveRendererChanged(
                previousRenderer: Renderer?, newRenderer: Renderer?
            ) {
                // Both renderers are ignored; the caller only learns that a change happened.
                onActiveRendererUpdated.invoke()
            }
        })

        // Registers a fade-out keyframe animation with the reader's CSS; nothing in this class
        // applies it.
        readerView.addCustomCss(
            """
    @keyframes fade-out {
        0% { opacity: 1; }
        100% { opacity: 0; }
    }
    """
        )
    }

}
