/*
 * Carries reader-publication requests across a native bridge channel and handles decryption
 * locally. Most suspend methods wrap their arguments in a ReaderPublicationOutgoingRequest and
 * send it through bridgeInput on the READER_PUBLICATION channel. They then await the reply and
 * cast it to the matching incoming response type, so a reply of any other type throws
 * ClassCastException. The timeline methods store an event callback per timeline id in one shared
 * map before sending, and removeTimeline drops that callback. decryptResource answers an incoming
 * request from the encryption methods of a publication held in the loaded engine state, and
 * readResource builds a resource from a first chunk plus any streamed follow-up chunks.
 */
package app.bridge

import android.util.Base64
import com.telnetro.core.locator.SimpleLocatorData
import app.reader2.EpubLoader
import app.reader2.EpubReaderPublicationImpl
import app.sync.TtsRendererOptions
import app.sync.TtsTimelineSettings
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingResponse
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.exception.DecryptionFailException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.NoSuchAlgorithmException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * As a CoroutineScope it pairs the main dispatcher with a SupervisorJob, so coroutines launched in
 * this scope run on the main thread and a failing child does not cancel its siblings.
 */
class ReaderPublicationHandler :
    NativeBridgeClient(), CoroutineScope {
    /**
     * Read only by decryptResource; while it is null, every decrypt request ends in
     * DecryptionFailException.
     */
    var publication: EpubLoader? = null
    /**
     * Used only to write received chunks into the output buffer, outside the caller's context.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    override val channelId: NativeBridgeChannelId = NativeBridgeChannelId.READER_PUBLICATION
    private val job = SupervisorJob()
    /**
     * Keyed by timeline id, so each timeline created for a publication keeps its own callback.
     */
    private val timelineCallbacks: MutableMap<Int, (Any) -> Unit> = mutableMapOf()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The when has a single branch, so any request other than DecryptResource yields null and
     * throws DecryptionFailException. The same happens for an unknown publication id, a
     * publication that is not an EpubReaderPublicationImpl, an unknown encryption method name, or
     * a null result from decrypt.
     */
    @Throws(DecryptionFailException::class, IOException::class, NoSuchAlgorithmException::class)
    fun decryptResource(request: ReaderPublicationIncomingRequest) =
        when (request) {
            is ReaderPublicationIncomingRequest.DecryptResource -> {
                // The engine state's publications are indexed by the request's id; the as? cast
                // gives null rather than throwing when the entry has another type.
                val publication = publication?.let {
                    val state = it.engineState
                    state
                        .publications[request.publicationId] as? EpubReaderPublicationImpl
                }

                publication
                    ?.let { pub ->
                        val method = pub.encryptionMethods[request.encryptionMethodName]
                        // The payload arrives as Base64 text without line breaks and is decoded to
                        // bytes. Those bytes go to the named method together with the resource
                        // metadata and XML encryption info, and the result is encoded back with
                        // the same NO_WRAP flag.
                        method?.decrypt(
                            Base64.decode(request.base64, Base64.NO_WRAP),
                            request.resourceMetadata,
                            request.xmlEncryptionInfo
                        )
                    }
                    ?.let { decrypted ->
                        val decryptedBase64 = Base64.encodeToString(decrypted, Base64.NO_WRAP)
                        ReaderPublicationOutgoingResponse.DecryptResource(base64 = decryptedBase64)
                    }
            }
        }
            ?: throw DecryptionFailException()

    /**
     * Of the configuration, only audioRendererOptions is sent across the bridge; the rest of
     * config stays on this side.
     */
    suspend fun createEpubSyncMediaTimeline(
        publicationId: Int,
        timelineId: Int,
        playlist: ArrayList<Any>,
        config: MediaOverlaySyncMediaTimelineConfiguration,
        onEvent: (event: Any) -> Unit
    ): ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline {
        // The callback is stored before the request is sent and stays until removeTimeline is
        // called, even if sending fails. Reusing a timeline id replaces the earlier callback,
        // whichever timeline kind created it.
        timelineCallbacks[timelineId] = onEvent
        return ReaderPublicationOutgoingRequest.CreateEpubSyncMediaTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            playlist = playlist,
            options = config.audioRendererOptions
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            // The cast fails with ClassCastException if the bridge answers with a different
            // response type.
            response as ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline
        }
    }

    suspend fun createPdfContentPositionTimeline(
        publicationId: Int,
        timelineId: Int,
        playlist: ArrayList<Any>,
        onEvent: (event: Any) -> Unit
    ): ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline {
        // Shares the map with the EPUB timelines, keyed by timeline id.
        timelineCallbacks[timelineId] = onEvent
        // Unlike the other timeline requests, this one carries no options, only ids and the
        // playlist.
        return ReaderPublicationOutgoingRequest.CreatePdfContentPositionTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            playlist = playlist,
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            response as ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline
        }
    }

    suspend fun createEpubContentPositionTimeline(
        publicationId: Int,
        timelineId: Int,
        playlist: ArrayList<Any>,
        options: EpubContentPositionTimelineOptions,
        onEvent: (event: Any) -> Unit
    ): ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline {
        timelineCallbacks[timelineId] = onEvent
        // The options object is passed through unchanged; nothing on this side checks or fills it.
        return ReaderPublicationOutgoingRequest.CreateEpubContentPositionTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            playlist = playlist,
            options = options,
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            response as ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline
        }
    }

    /**
     * Accepts any List as playlist, and startIndex may be null; both, with troubleshoot, are
     * forwarded as given.
     */
    suspend fun createTtsSyncMediaTimeline(
        publicationId: Int,
        timelineId: Int,
        playlist: List<Any>,
        startIndex: Int?,
        troubleshoot: Int,
        options: TtsRendererOptions,
        settings: TtsTimelineSettings,
        onEvent: (event: Any) -> Unit
    ): ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline {
        timelineCallbacks[timelineId] = onEvent
        return ReaderPublicationOutgoingRequest.CreateTtsSyncMediaTimeline(
            publicationId = publicationId,
            timelineId = timelineId,
            playlist = playlist,
            troubleshoot = troubleshoot,
            startIndex = startIndex,
            options = options,
            settings = settings,
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            response as ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline
        }
    }

    /**
     * Only the local callback is dropped; nothing is sent over the bridge, and an unknown id is a
     * no-op.
     */
    fun removeTimeline(timelineId: Int) {
        timelineCallbacks.remove(timelineId)
    }

    // Sends a new command request message to the other side of the bridge and awaits response
    suspend fun fetchNavigation(publicationId: Int) =
        ReaderPublicationOutgoingRequest
            .Navigation(publicationId = publicationId).let { msg ->
                val response = bridgeInput.sendRequest(msg, channelId).await()
                (response as ReaderPublicationIncomingResponse.Navigation).publicationNavigation
            }

    /**
     * Each location query from here on follows one pattern: build a request with the publication
     * id and locators, await the reply, cast it, and return only its result field, whose type
     * becomes the method's return type.
     */
    suspend fun locationCreateRange(
        publicationId: Int,
        start: SimpleLocatorData,
        end: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationCreateRange(
            publicationId = publicationId,
            start = start,
            end = end
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationCreateRange).result
        }

    /**
     * Takes one location and returns the bridge's result for its start; no collapsing is computed
     * locally.
     */
    suspend fun locationCollapseToStart(
        publicationId: Int,
        location: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationCollapseToStart(
            publicationId = publicationId,
            location = location
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationCollapseToStart).result
        }

    suspend fun locationCollapseToEnd(
        publicationId: Int,
        location: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationCollapseToEnd(
            publicationId = publicationId,
            location = location
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationCollapseToEnd).result
        }

    /**
     * The text comes entirely from the other side; this method adds no trimming or decoding.
     */
    suspend fun locationTextContent(
        publicationId: Int,
        location: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationTextContent(
            publicationId = publicationId,
            location = location
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationTextContent).result
        }

    /**
     * charCount is forwarded without any range check, so zero or negative values reach the other
     * side as they are.
     */
    suspend fun locationTextContentBefore(
        publicationId: Int,
        location: SimpleLocatorData,
        charCount: Int
    ) = ReaderPublicationOutgoingRequest
        .LocationTextContentBefore(
            publicationId = publicationId,
            location = location,
            charCount = charCount
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationTextContentBefore).result
        }

    suspend fun locationTextContentAfter(
        publicationId: Int,
        location: SimpleLocatorData,
        charCount: Int
    ) = ReaderPublicationOutgoingRequest
        .LocationTextContentAfter(
            publicationId = publicationId,
            location = location,
            charCount = charCount
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationTextContentAfter).result
        }

    /**
     * Argument order is kept as first and second in the message, which matters for the asymmetric
     * queries below such as contains, isBefore and isAfter.
     */
    suspend fun locationIntersects(
        publicationId: Int,
        first: SimpleLocatorData,
        second: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationIntersects(
            publicationId = publicationId,
            first = first,
            second = second
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationIntersects).result
        }

    suspend fun locationContains(
        publicationId: Int,
        first: SimpleLocatorData,
        second: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationContains(
            publicationId = publicationId,
            first = first,
            second = second
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationContains).result
        }

    suspend fun locationEquals(
        publicationId: Int,
        first: SimpleLocatorData,
        second: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationEquals(
            publicationId = publicationId,
            first = first,
            second = second
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationEquals).result
        }

    suspend fun locationIsBefore(
        publicationId: Int,
        first: SimpleLocatorData,
        second: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationIsBefore(
            publicationId = publicationId,
            first = first,
            second = second
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationIsBefore).result
        }

    suspend fun locationIsAfter(
        publicationId: Int,
        first: SimpleLocatorData,
        second: SimpleLocatorData
    ) = ReaderPublicationOutgoingRequest
        .LocationIsAfter(
            publicationId = publicationId,
            first = first,
            second = second
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationIsAfter).result
        }

    /**
     * Sends the locator and spec together and returns only the result field of the matching
     * response.
     */
    suspend fun fetchNavigationItemReferences(
        publicationId : Int,
        locator : SimpleLocatorData,
        spec: FetchNavigationItemReferencesOptions
    ) =   ReaderPublicationOutgoingRequest.FetchNavigationItemReferences(
        publicationId = publicationId,
        locator = locator,
        spec = spec,
    ).let { msg->
        val response = bridgeInput.sendRequest(msg, channelId).await()
        (response as ReaderPublicationIncomingResponse.FetchNavigationItemReferences).result
    }


    /**
     * Fetches one more chunk of a stream that ResourceStreamStart already opened. It returns the
     * whole response so the caller can read both streamData and done.
     */
    suspend fun resourceStreamNext(streamId: Int): ReaderPublicationIncomingResponse.ResourceStreamNext {
        return ReaderPublicationOutgoingRequest
            .ResourceStreamNext(streamId = streamId)
            .let { msg ->
                val response = bridgeInput.sendRequest(msg, channelId).await()
                response as ReaderPublicationIncomingResponse.ResourceStreamNext
            }
    }

    // Pulls the remaining chunks of a resource stream until the other side reports it is done
    suspend fun copyResourceStream(
        streamId: Int,
        out: ByteArrayOutputStream
    ) {
        // The loop ends only when a response reports done; a chunk with null streamData writes
        // nothing but does not stop the loop. For example, chunks of 3 and 2 bytes, with done set
        // on the second, append 5 bytes to out after two requests.
        while (true) {
            resourceStreamNext(streamId).also { res ->
                withContext(dispatcher) {
                    res.streamData?.let {
                        out.write(it)
                    }
                }
                if (res.done) {
                    return
                }
            }
        }
    }

    /**
     * The bytes of the first chunk and any later ones accumulate in one buffer. For example, a
     * start chunk of 4 bytes with done false, then chunks of 4 and 1 bytes with done on the last,
     * gives a 9-byte array. A start reply with null data and done set gives an empty array.
     */
    suspend fun readResource(
        publicationId: Int,
        href: String
    ): ByteArray {
        val out = ByteArrayOutputStream()
        ReaderPublicationOutgoingRequest
            .ResourceStreamStart(
                publicationId = publicationId,
                href = href
            ).let { msg ->
                val response = bridgeInput.sendRequest(msg, channelId).await() as ReaderPublicationIncomingResponse.ResourceStreamStart

                // The first chunk is written before any follow-up request, keeping the byte order
                // of the resource.
                withContext(dispatcher) {
                    response.streamData?.let {
                        out.write(it)
                    }
                }

                // Only when the first reply is not done is the stream id from that reply used to
                // pull the rest.
                if (!response.done) {
                    copyResourceStream(streamId = response.streamId, out = out)
                }
            }
        // ByteArrayOutputStream.toByteArray returns a new copy, so later writes to out would not
        // affect the returned array.
        return out.toByteArray()
    }


    /**
     * Sends href together with baseLocatorHref and returns the whole response rather than a single
     * field, leaving its fields to the caller.
     */
    suspend fun epubFetchLocatorFromHref(
        publicationId: Int,
        href: String,
        baseLocatorHref: String
    ): ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref {
        return ReaderPublicationOutgoingRequest
            .EpubFetchLocatorFromHref(
                publicationId = publicationId,
                href = href,
                baseLocatorHref = baseLocatorHref
            ).let { msg ->
                val response = bridgeInput.sendRequest(msg, channelId).await()
                response as ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref
            }
    }

    /**
     * Uses the LocationFetchReaderDocuments message and returns only its readerDocumentIndexes
     * field.
     */
    suspend fun fetchReaderDocumentIndexes(
        publicationId: Int,
        locator: SimpleLocatorData,
    ) = ReaderPublicationOutgoingRequest
        .LocationFetchReaderDocuments(
            publicationId = publicationId,
            locator = locator
        ).let { msg ->
            val response = bridgeInput.sendRequest(msg, channelId).await()
            (response as ReaderPublicationIncomingResponse.LocationFetchReaderDocuments).readerDocumentIndexes
        }
}
