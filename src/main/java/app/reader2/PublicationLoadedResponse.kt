/*
 * Holds what the engine returns after a publication loads: its id, resource access id, reader
 * publication data, publication info and encryption entries.
 */
package app.reader2

import app.publication.PublicationInfo
import app.resources.ResourceAccessId
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingResponse
import com.telnetro.readingsystem.base.ReaderPublicationData

internal data class PublicationLoadedResponse(
    val publicationId: Int,
    val resourceAccessId: ResourceAccessId,
    val readerPublicationData: ReaderPublicationData,
    val publicationData: PublicationInfo,
    val encryptionEntries: List<EncryptedResourceLoader.EncryptionEntry>
) {
    /**
     * Used for PDF responses; the SourceKey is passed as the resource access id, and the
     * encryption entries are left empty.
     */
    constructor(resourceAccessId: SourceKey, response: ReadingSystemEngineIncomingResponse.LoadPdf) : this(
        response.publicationId,
        resourceAccessId,
        response.readerPublication,
        response.publication,
        emptyList()
    )

    /**
     * Same mapping as the PDF constructor, for EPUB responses.
     */
    constructor(resourceAccessId: SourceKey, response: ReadingSystemEngineIncomingResponse.LoadEpub) : this(
        response.publicationId,
        resourceAccessId,
        response.readerPublication,
        response.publication,
        emptyList()
    )
}
