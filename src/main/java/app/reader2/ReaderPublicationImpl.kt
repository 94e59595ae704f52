/*
 * Wraps a loaded publication response as a ReaderPublication. The constructor builds the source
 * metadata, the spine documents and the format lists. The methods forward requests to the
 * publication, TTS and sync-media channels, keyed by publicationId. Each suspend method catches
 * any Throwable and returns it as TelnetroResult.Error, and each callback overload hands its
 * suspend counterpart to launchWithResultCallbacks with onSuccess and onError. Building a TTS
 * timeline registers the synthesizer with the TTS channel, asks the publication channel for
 * timeline data under a fresh id, and only then initializes the synthesizer.
 */
package app.reader2

import app.bridge.ContentPositionTimelineBridge
import app.bridge.ReaderPublicationHandler
import app.bridge.SyncMediaBridge
import app.bridge.TtsChannel
import app.coroutines.launchWithResultCallbacks
import app.epub.EpubPublicationData
import com.telnetro.core.locator.SimpleLocatorData
import app.media.session.MultiTypeHolder
import app.model.PublicationBuilder
import app.pdf.PdfPublicationData
import app.util.PlaybackSpeedUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.PdfPublicationMetadata
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.TtsSyncMediaTimelineConfiguration
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The response supplies every value set in init, and the channels are kept for later requests;
 * engine arrives as an EpubLoader but is exposed only as a ReadingSystemEngine.
 */
abstract class ReaderPublicationImpl(response: PublicationLoadedResponse,
                                     private val readerPublicationChannel: ReaderPublicationHandler,
                                     private val ttsChannel: TtsChannel,
                                     private val syncMediaChannel: SyncMediaBridge,
                                     engine: EpubLoader,
                                     private val contentPositionTimelineChannel: ContentPositionTimelineBridge) :
    ReaderPublication, CoroutineScope {
    /**
     * Every lookup returns Dispatchers.Main, so coroutines started in this scope are dispatched to
     * the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
    /**
     * Sent with every channel request below to name this loaded publication.
     */
    val publicationId = response.publicationId
    val engine: ReadingSystemEngine = engine
    override val sourcePublication: PublicationBuilder
    override val spine: List<ReaderDocument>
    override val availableSyncMediaFormats: List<SyncMediaFormat>
    override val defaultLocatorUrl: String
    override val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit>
    private val resourceAccessId = response.resourceAccessId

    init {
        val publicationData = response.publicationData
        val readerPublicationData = response.readerPublicationData

        // Only EPUB and PDF data are accepted; any other publicationData type throws from the
        // constructor, so no instance is created.
        val metadata = when (publicationData) {
            is EpubPublicationData -> EpubPublicationMetadata(publicationData.metadata)
            is PdfPublicationData -> PdfPublicationMetadata(publicationData.metadata)
            else -> throw Exception("Unexpected publicationData type: $publicationData")
        }

        // run ends with this, so the configured builder itself becomes sourcePublication.
        sourcePublication = PublicationBuilder().run {
            this.identifier = publicationData.identifier
            this.metadata = metadata
            this.title = publicationData.title
            this.language = publicationData.language
            this.identifierScheme = publicationData.identifierScheme
            this.sourceUrl = publicationData.sourceUrl
            this.contentDocuments = publicationData.contentDocuments
            this
        }

        // Must come after sourcePublication is set, because each entry picks its content document
        // by index: an entry whose sourceContentDocumentIndexInSpine is 2 gets
        // contentDocuments[2], and an index past the end of the list throws
        // IndexOutOfBoundsException.
        spine = readerPublicationData.spine.map {
            ReaderDocumentImpl(this,
                    it,
                    sourcePublication.contentDocuments[it.sourceContentDocumentIndexInSpine])
        }
        availableSyncMediaFormats = readerPublicationData.availableSyncMediaFormats
        defaultLocatorUrl = readerPublicationData.defaultLocatorUrl
        availableContentPositionTimelineUnits =
                readerPublicationData.availableContentPositionTimelineUnits
    }

    /**
     * Creates a new ContentLocator on every call; nothing is cached.
     */
    override fun getContentLocation(locator: SimpleLocatorData): ContentLocation {
        return ContentLocator(locator, readerPublicationChannel, this)
    }

    /**
     * Failures come back as TelnetroResult.Error and are not thrown to the caller.
     */
    override suspend fun createTtsSyncMediaTimeline(readerDocuments: List<ReaderDocument>,
        configuration: TtsSyncMediaTimelineConfiguration,
        progressCallback: ((Int) -> Unit)?): TelnetroResult<SyncMediaTimeline> {
        // Checked before any id is taken or synthesizer registered: a single document from another
        // publication rejects the whole list, and the collected spine indexes keep the order of
        // readerDocuments.
        val readerDocumentsIndexInSpine = mutableListOf<Int>()
        for (document in readerDocuments) {
            if (document.readerPublication != this) {
                return TelnetroResult.Error(InvalidReaderPublicationException())
            }
            readerDocumentsIndexInSpine.add(document.indexInSpine)
        }

        // Postfix increment uses the shared counter's current value as this timeline's id and then
        // advances it, so successive calls get different ids, such as 7 then 8.
        val timelineId = PlaybackSpeedUtils.nextId++

        val result: TelnetroResult<ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline> = try {
            // A layer that is not a ViewAnnotationLayerImpl, or no layer at all, gives a null
            // highlightLayerId.
            val highlightLayer = configuration.highlightLayer as? ViewAnnotationLayerImpl
            val layerId = highlightLayer?.layerId
            // The synthesizer is registered first because its id goes into the request; if the
            // request below throws, init is never reached.
            val synthesizerId = ttsChannel.addSynthesizer(configuration.ttsSynthesizer)

            val syncMediaTimelineData =
                    readerPublicationChannel.createTtsSyncMediaTimeline(timelineId = timelineId,
                            publicationId = publicationId,
                            readerDocumentIndexes = readerDocumentsIndexInSpine,
                            highlightLayerId = layerId,
                            synthesizerId = synthesizerId,
                            rendererOptions = configuration.rendererOptions,
                            contentTransformOptions = configuration.contentTransformOptions,
                            progressCallback = progressCallback)
            // Runs only after the channel has returned timeline data, and gives the synthesizer
            // its id together with the TTS channel.
            configuration.ttsSynthesizer.init(MultiTypeHolder(synthesizerId, ttsChannel))

            TelnetroResult.Success(syncMediaTimelineData)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }

        // Both branches call removeTimeline with the same id before wrapping the outcome; on
        // success, the returned timeline keeps that id and uses syncMediaChannel.
        return when (result) {
            is TelnetroResult.Success -> {
                readerPublicationChannel.removeTimeline(timelineId)
                TelnetroResult.Success(SyncMediaTimelineImpl(timelineId,
                        result.data.syncMediaTimelineData,
                        syncMediaChannel))
            }
            is TelnetroResult.Error -> {
                readerPublicationChannel.removeTimeline(timelineId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * Overload for callers that don't use coroutines: it passes a lambda that calls the suspend
     * version to launchWithResultCallbacks, along with onSuccess and onError.
     */
    override fun createTtsSyncMediaTimeline(readerDocuments: List<ReaderDocument>,
                                   config: TtsSyncMediaTimelineConfiguration,
                                   onSuccess: (SyncMediaTimeline) -> Unit,
                                   onError: (Throwable) -> Unit,
                                   progressCallback: (Int) -> Unit) {
        launchWithResultCallbacks({
            return@launchWithResultCallbacks createTtsSyncMediaTimeline(readerDocuments,
                config,
                progressCallback);
        }, onSuccess, onError)
    }

    /**
     * Navigation is requested by publicationId alone, and any exception is returned as an Error.
     */
    override suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigationData> {
        return try {
            TelnetroResult.Success(readerPublicationChannel.fetchNavigation(publicationId))
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override fun fetchPublicationNavigation(onSuccess: (ReaderPublicationNavigationData) -> Unit,
                                   onError: (Throwable) -> Unit) {
        // A function reference is enough here because the suspend overload takes no arguments.
        launchWithResultCallbacks(::fetchPublicationNavigation, onSuccess, onError)
    }

    /**
     * Returns the raw bytes of one resource, looked up by publicationId and resourceUrl; a failed
     * read becomes an Error instead of a thrown exception.
     */
    override suspend fun fetchResourceData(resourceUrl: String): TelnetroResult<ByteArray> {
        return try {
            TelnetroResult.Success(readerPublicationChannel.readResource(publicationId,
                    resourceUrl))
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override fun fetchResourceData(resourceUrl: String,
                          onSuccess: (ByteArray) -> Unit,
                          onError: (Throwable) -> Unit) {
        // Unlike the navigation overload, this needs a lambda to capture resourceUrl.
        launchWithResultCallbacks({ fetchResourceData(resourceUrl) }, onSuccess, onError)
    }
}
