// Stand-in for the reading-system SDK (com.telnetro, not served): the publication, document,
// renderer, event and sync-media types that the app's sources use, with only the members they
// call. The stand-in engine pages by spine document and has no media overlays.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.base.ResourceMetadata
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.core.publication.base.ContentDocumentData
import com.telnetro.core.publication.base.PublicationData
import com.telnetro.readingsystem.engine.SyncMediaAudioRendererOptions
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions

sealed class Renderer {
    class SinglePageSwipe(var options: SinglePageSwipeRendererOptions) : Renderer()
    class SpreadSwipe(var options: SpreadSwipeRendererOptions) : Renderer()
}

data class ReaderViewOptions(val publicationStyleOptions: PublicationStyleOptions = PublicationStyleOptions())

/** The style that the reader lays the publication out with; null keeps the publication's own. */
data class PublicationStyleOptions(
    val palette: PublicationStylePalette? = null,
    val fontSet: PublicationStyleFontSet? = null,
    val fontSizeScaleFactor: Double = 1.0,
    val lineHeightScaleFactor: Double? = null,
)

/** Colours as "#rrggbb" strings, for light and dark backgrounds. */
data class PublicationStylePalette(
    val link: String,
    val backgroundLight: String,
    val backgroundDark: String,
    val foregroundLight: String,
    val foregroundDark: String,
)

data class PublicationStyleFontDefaults(val fontFamily: String)

/** A font embedded in the style: its family name and its TTF file, Base64-encoded. */
data class PublicationStyleFontFace(val fontFamily: String, val base64Data: String)

data class PublicationStyleFontSet(val defaults: PublicationStyleFontDefaults, val fontFaces: List<PublicationStyleFontFace>)

class ReadingSessionOptions(val sessionId: String, val userId: String)

interface EncryptionMethod {
    fun decrypt(
        data: ByteArray,
        resourceMetadata: ResourceMetadata,
        onSuccess: (ByteArray) -> Unit,
        onFailure: (Throwable) -> Unit,
    )
}

sealed class PublicationLoadConfiguration(val dataSource: RandomAccessDataSource) {
    class Epub(
        dataSource: RandomAccessDataSource,
        val readingSessionOptions: ReadingSessionOptions,
        val options: EpubReaderPublicationOptions,
        val encryptionMethods: List<EncryptionMethod>,
    ) : PublicationLoadConfiguration(dataSource)

    class Pdf(
        dataSource: RandomAccessDataSource,
        val readingSessionOptions: ReadingSessionOptions,
        val options: PdfReaderPublicationOptions,
    ) : PublicationLoadConfiguration(dataSource)
}

/** One spine document; its locator points at the document's start. */
class ReaderDocument(val contentDocument: ContentDocumentData) {
    val locator = SimpleLocatorData(contentDocument.contentUrl, emptyList())
}

open class ReaderPublication(
    val sourcePublication: PublicationData,
    val spine: List<ReaderDocument>,
    val defaultLocatorUrl: String,
    private val navigation: ReaderPublicationNavigationData,
) {
    fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigationData) -> Unit,
        onFailure: (TelnetroException) -> Unit,
    ) = onSuccess(navigation)

    /** The location of the document that the locator names, or null when no document matches. */
    fun getContentLocation(locator: SimpleLocatorData): ContentLocation? =
        spine.firstOrNull { it.contentDocument.contentUrl == locator.sourceUrl || it.contentDocument.contentUrl in locator.selectors }
            ?.let { ContentLocation(it, navigation) }
}

class EpubReaderPublication(
    sourcePublication: PublicationData,
    spine: List<ReaderDocument>,
    defaultLocatorUrl: String,
    navigation: ReaderPublicationNavigationData,
) : ReaderPublication(sourcePublication, spine, defaultLocatorUrl, navigation) {
    /** The stand-in plays no media overlays. */
    val availableSyncMediaFormats: List<SyncMediaFormat> = emptyList()

    fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        configuration: MediaOverlaySyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onFailure: (TelnetroException) -> Unit,
    ) = onFailure(TelnetroException("Media overlays are not played by this reader"))
}

data class FetchNavigationItemReferencesOptions(
    val containsLocator: Boolean,
    val collectionTypes: List<NavigationCollectionType>,
)

data class NavigationItemReferenceData(val navigationItemId: Int)

data class FetchNavigationItemReferencesResultData(val itemsInRange: List<NavigationItemReferenceData>)

class ContentLocation(
    private val document: ReaderDocument,
    private val navigation: ReaderPublicationNavigationData,
) {
    /** The navigation items of the asked collection types that point into this document. */
    fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
        onSuccess: (FetchNavigationItemReferencesResultData) -> Unit,
        onFailure: (TelnetroException) -> Unit,
    ) {
        fun flatten(items: List<ReaderPublicationNavigationItemData>): List<ReaderPublicationNavigationItemData> =
            items.flatMap { listOf(it) + flatten(it.children) }
        val items = navigation.navigationCollections
            .filter { it.type in options.collectionTypes }
            .flatMap { flatten(it.children) }
            .filter { it.locator?.sourceUrl == document.contentDocument.contentUrl }
        onSuccess(FetchNavigationItemReferencesResultData(items.map { NavigationItemReferenceData(it.id) }))
    }
}

data class NavigationIntentEngineEventData(val locator: SimpleLocatorData, val internalNavigation: Boolean)

enum class ReaderDocumentEventState { PROCESSED, NOT_PROCESSED }

data class MouseEngineEventData(
    val readerDocumentEventState: ReaderDocumentEventState,
    val relativeClientX: Double,
    val relativeClientY: Double,
)

/** Pages as the stand-in counts them: one per spine document. */
data class PageProgressionTimeline(
    val totalNumberOfPages: Int,
    val visibleRangeStartPageIndex: Int,
    val visibleRangeEndPageIndex: Int,
)

/** An annotation at a locator; the stand-in keeps its style but draws nothing. */
class ReaderViewAnnotation(val locator: SimpleLocatorData) {
    var options = ReaderViewAnnotationOptions()
}

data class ReaderViewAnnotationLayerOptions(
    val className: String? = null,
    val layerStyle: Map<String, String>? = null,
)

class ReaderViewAnnotationLayer<T> {
    var options = ReaderViewAnnotationLayerOptions()
    val annotations = mutableListOf<ReaderViewAnnotation>()

    fun createAnnotation(locator: SimpleLocatorData): ReaderViewAnnotation =
        ReaderViewAnnotation(locator).also { annotations += it }

    fun destroyAnnotation(annotation: ReaderViewAnnotation) {
        annotations.remove(annotation)
    }
}

class ReaderPublicationClipboardOptions {
    fun serialize(generator: com.fasterxml.jackson.core.JsonGenerator) {}
    companion object { fun parse(node: com.fasterxml.jackson.databind.node.ObjectNode) = ReaderPublicationClipboardOptions() }
}

enum class SyncMediaFormat { EPUB_MEDIA_OVERLAY }

class SyncMediaTimeline

class SyncMediaPlayerInitOptions

class MediaOverlaySyncMediaTimelineConfiguration(val audioRendererOptions: SyncMediaAudioRendererOptions)

enum class SyncMediaReaderViewSynchronizationWaitBehavior { WAIT_OUTSIDE_VISIBLE }

data class SyncMediaManagedReaderViewSynchronizationOptions(
    val autoTurnToActiveSegment: Boolean = false,
    val autoTurnTimeout: Int = 0,
    val pauseAtEndOfNonVisibleSegmentTimeout: Int = 0,
)

class SyncMediaEngineEventData
class SyncMediaErrorEngineEventData(val errorType: String, val errorMessage: String)
class SyncMediaReaderViewSynchronizationStateData
class SyncMediaSegmentActiveEngineEventData
class SyncMediaSegmentDurationChangedEngineEventData
class SyncMediaTimelinePositionData
class SyncMediaWaitingEngineEventData

/** A player over a timeline; the stand-in has no audio, so it stays paused at its end. */
class SyncMediaPlayer(val timeline: SyncMediaTimeline, val options: SyncMediaPlayerInitOptions) {
    var managedReaderViewSynchronizationOptions = SyncMediaManagedReaderViewSynchronizationOptions()
    var readerViewSynchronizationWaitBehavior = SyncMediaReaderViewSynchronizationWaitBehavior.WAIT_OUTSIDE_VISIBLE
    val atEnd = true
    private val listeners = mutableListOf<com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener>()

    fun addOnSyncMediaPlayerEventListener(listener: com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener) {
        listeners += listener
    }

    fun pause() = listeners.forEach { it.onPaused() }

    fun play() = listeners.forEach { it.onPlay() }
}

/** How an annotation is styled; the stand-in draws no annotations, so nothing is written out. */
data class ReaderViewAnnotationOptions(
    val className: String? = null,
    val containerStyle: Map<String, String>? = null,
    val customData: String? = null,
    val rangeStyle: Map<String, String>? = null,
) {
    fun serialize(generator: com.fasterxml.jackson.core.JsonGenerator) {}
    companion object { fun parse(node: com.fasterxml.jackson.databind.node.ObjectNode) = ReaderViewAnnotationOptions() }
}
