/*
 * Sends publication-loading requests for EPUB and PDF sources across the native bridge and wraps
 * each reply in a PublicationLoadedResponse, and also fetches zip archive information over a
 * resource provider channel. Each call gets the bridge input from the NativeBridgeClient base and
 * sends a typed request tagged with a channel id. It then suspends on await for the reply and
 * casts the reply to the matching response type. The channelType given at construction decides
 * which channel the client reports as its own and whether the zip archive request can be sent at
 * all.
 */
package app.bridge

import app.reader2.PublicationLoadedResponse
import app.reader2.ResourceAccessId
import app.reader2.SourceKey
import app.resource.ZipResourceProviderOptions
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.readingsystemengine.NativeResourceProviderOptions
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingResponse
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineOutgoingRequest
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderIncomingResponse
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderOutgoingRequest
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.PublicationLoadConfiguration

/**
 * A channelType of 0 makes the client report the reading system engine channel and 1 the resource
 * provider channel. Any other value leaves channelId null, so both getChannelId and
 * fetchZipArchiveInformation throw on their non-null cast.
 */
class ReadingSystemEngineChannel(
    val channelType: Int
) : NativeBridgeClient() {
    // Only set for the resource provider channel type
    private val channelId: NativeBridgeChannelId? = when (channelType) {
        // Evaluated once at construction, so channelType and channelId stay consistent for the
        // whole lifetime of the object.
        1 -> NativeBridgeChannelId.RESOURCE_PROVIDER
        else -> null
    }

    /**
     * Initiates loading of an EPUB random access data source.
     */
    suspend fun loadEpubFromRandomAccess(sourceKey: SourceKey, loadConfig: EpubRandomAccessDataSourceLoadConfig): PublicationLoadedResponse {
        // Always sent on the reading system engine channel, whatever channelType this client was
        // built with. The size comes from the random access data source, and each encryption
        // method is sent as its name, so a list of two methods becomes two strings.
        val response = getBridgeInput()
            .sendRequest(
                ReadingSystemEngineOutgoingRequest.LoadEpub(
                    publicationId = sourceKey.publicationId,
                    size = loadConfig.publicationDataSource.size,
                    encryptionMethods = loadConfig.encryptionMethods.map { it.name },
                    readerPublicationOptions = loadConfig.readerPublicationOptions,
                    readingSessionOptions = loadConfig.readingSessionOptions,
                    zipResourceProviderOptions = loadConfig.zipResourceProviderOptions
                ),
                channelId = NativeBridgeChannelId.READING_SYSTEM_ENGINE
            )
            .await()

        // Throws a ClassCastException if the bridge answers with another response type. Past this
        // line, response is smart-cast to LoadEpub.
        response as ReadingSystemEngineIncomingResponse.LoadEpub
        // Pairs the caller's own source key with the typed reply; the key is not read back from
        // the response.
        return PublicationLoadedResponse(
            sourceKey,
            response
        )
    }

    /**
     * Initiates loading of a PDF random access data source.
     */
    suspend fun loadPdfFromRandomAccess(sourceKey: SourceKey, loadConfig: PdfRandomAccessDataSourceLoadConfig): PublicationLoadedResponse {
        // Follows the same flow as the EPUB case, but sends no encryption methods or zip options
        // and adds the PDF publication options next to the reader options.
        val response = getBridgeInput()
            .sendRequest(
                ReadingSystemEngineOutgoingRequest.LoadPdf(
                    publicationId = sourceKey.publicationId,
                    size = loadConfig.publicationDataSource.size,
                    readingSessionOptions = loadConfig.readingSessionOptions,
                    publicationOptions = loadConfig.publicationOptions,
                    readerPublicationOptions = loadConfig.readerPublicationOptions
                ),
                channelId = NativeBridgeChannelId.READING_SYSTEM_ENGINE
            )
            .await()

        // Throws if the reply is not a LoadPdf response; after the cast, the compiler treats
        // response as that type.
        response as ReadingSystemEngineIncomingResponse.LoadPdf
        return PublicationLoadedResponse(
            sourceKey,
            response
        )
    }

    /**
     * The publication id comes from a ResourceAccessId, and the manifest comes from the configured
     * resource provider. Strict encryption loading is always on, while resource validation and
     * license validation are always off.
     */
    suspend fun loadEpubWithResourceProvider(resourceAccessId: ResourceAccessId, loadConfig: EpubResourceProviderLoadConfig): PublicationLoadedResponse {
        val response = getBridgeInput()
            .sendRequest(
                ReadingSystemEngineOutgoingRequest.LoadEpubWithResourceProvider(
                    publicationPropertiesOverrides = loadConfig.readerPublicationOptions,
                    readingSessionOptions = loadConfig.readingSessionOptions,
                    resourceProviderOptions = NativeResourceProviderOptions(
                        publicationId = resourceAccessId.publicationId,
                        manifest = loadConfig.resourceProvider.resourceManifest,
                        strictEncryptionLoading = true,
                        validateResources = false
                    ),
                    hashSignature = loadConfig.hashSignature,
                    validateLicense = false
                ),
                channelId = NativeBridgeChannelId.READING_SYSTEM_ENGINE
            )
            .await()

        // Throws if the reply is of any other response type.
        response as ReadingSystemEngineIncomingResponse.LoadEpubWithResourceProvider
        // Built field by field. The publication id is taken from the reply, not from
        // resourceAccessId, and the reply's reader publication, publication and XML encryption
        // entries are passed along.
        return PublicationLoadedResponse(
            response.publicationId,
            resourceAccessId,
            response.readerPublication,
            response.publication,
            response.xmlEncryptionEntries
        )
    }

    /**
     * Requests the zip archive information of a publication over this client's channel.
     */
    suspend fun fetchZipArchiveInformation(publicationId: Int, size: Long, options: ZipResourceProviderOptions) =
        (getBridgeInput()
            .sendRequest(
                ResourceProviderOutgoingRequest.FetchZipArchiveInformation(
                    publicationId,
                    size,
                    options
                ),
                channelId = channelId as NativeBridgeChannelId
            )
            .await() as ResourceProviderIncomingResponse.FetchZipArchiveInformation).zipArchiveInformation

    /**
     * Initiates loading of an EPUB publication.
     */
    suspend fun loadEpub(sourceKey: SourceKey, epub: PublicationLoadConfiguration.Epub): PublicationLoadedResponse {
        // Builds the same LoadEpub request as loadEpubFromRandomAccess, but reads the size and
        // options directly from the Epub configuration rather than from a data source.
        val response = getBridgeInput()
            .sendRequest(
                ReadingSystemEngineOutgoingRequest.LoadEpub(
                    publicationId = sourceKey.publicationId,
                    size = epub.size,
                    encryptionMethods = epub.encryptionMethods.map { it.name },
                    readerPublicationOptions = epub.readerPublicationOptions,
                    readingSessionOptions = epub.readingSessionOptions,
                    zipResourceProviderOptions = epub.zipResourceProviderOptions
                ),
                channelId = NativeBridgeChannelId.READING_SYSTEM_ENGINE
            )
            .await()

        // Throws on any reply that is not LoadEpub.
        response as ReadingSystemEngineIncomingResponse.LoadEpub
        return PublicationLoadedResponse(
            sourceKey,
            response
        )
    }

    /**
     * Initiates loading of a PDF publication.
     */
    suspend fun loadPdf(sourceKey: SourceKey, pdf: PublicationLoadConfiguration.Pdf): PublicationLoadedResponse {
        // Sends the same LoadPdf request as loadPdfFromRandomAccess, with the size taken from the
        // Pdf configuration itself.
        val response = getBridgeInput()
            .sendRequest(
                ReadingSystemEngineOutgoingRequest.LoadPdf(
                    publicationId = sourceKey.publicationId,
                    size = pdf.size,
                    readingSessionOptions = pdf.readingSessionOptions,
                    publicationOptions = pdf.publicationOptions,
                    readerPublicationOptions = pdf.readerPublicationOptions
                ),
                channelId = NativeBridgeChannelId.READING_SYSTEM_ENGINE
            )
            .await()

        // Throws on any reply that is not LoadPdf.
        response as ReadingSystemEngineIncomingResponse.LoadPdf
        return PublicationLoadedResponse(
            sourceKey,
            response
        )
    }

    /**
     * Reports this client's channel. A channelType of 0 gives READING_SYSTEM_ENGINE, and 1 gives
     * the RESOURCE_PROVIDER value stored in channelId. A value such as 2 finds channelId null and
     * throws on the cast.
     */
    override fun getChannelId(): NativeBridgeChannelId {
        return when (channelType) {
            0 -> NativeBridgeChannelId.READING_SYSTEM_ENGINE
            else -> channelId as NativeBridgeChannelId
        }
    }
}
