/*
 * Serves ZIP entries from precomputed archive information. Entries and metadata are indexed by
 * path at construction. fetchInternal validates ranges and selects the entry's chunks for a
 * ZipEntryResourceResponse, and every response shares one chunk cache.
 * getSerializedZipArchiveInformationInternal writes the header and JSON that
 * ParseZipArchiveCoroutine reads back.
 */
package app.epub.resource

import app.zip.ZipArchiveInformationEnvelope
import app.errors.io.ResourceNotFoundException
import app.errors.io.UnsupportedEncryptionMethodException
import app.resource.ResourceMetadata
import app.zip.ZipArchiveInformation
import app.zip.ZipEntry
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/** Base for resource providers that serve the entries of a ZIP archive read chunk by chunk from a data source. */
abstract class ZipResourceProviderBase(private val dataSource: RandomAccessDataSource, private val zipArchiveInformation: ZipArchiveInformation, private val chunkCacheSize: Int) : ResourceProvider {
    /**
     * One cache per provider, shared by every response it creates; chunkCacheSize is its byte
     * budget.
     */
    private val cache = ZipChunkCache(chunkCacheSize)
    private val entries: Map<String, ZipEntry> = zipArchiveInformation.entries.associateBy { it.path }
    /**
     * Only stored entries (compression method 0) accept ranges, and media type is left null for
     * every entry.
     */
    val resourceManifestInternal: List<ResourceMetadata> = zipArchiveInformation.entries.map { entry ->
        val acceptsRanges = entry.compressionMethod == 0
        ResourceMetadata(acceptsRanges = acceptsRanges, mediaType = null, path = entry.path, size = entry.size)
    }
    private val metadataMap: Map<String, ResourceMetadata> = resourceManifestInternal.associateBy { it.path }

    @Throws(UnsupportedEncryptionMethodException::class, ResourceNotFoundException::class)
    fun fetchInternal(path: String, options: ResourceRequestOptions): ResourceResponse {
        val entry = entries[path] ?: throw ResourceNotFoundException()
        val range = options.range
        if (range != null) {
            if (entry.compressionMethod != 0) throw java.lang.IllegalArgumentException("range requests are not supported for compressed resources")
            // A missing end becomes Long.MIN_VALUE here and Long.MAX_VALUE below, so open-ended
            // ranges pass both end checks. For a 100-byte entry, end 100 passes, end 101 fails,
            // and start 10 with end 10 fails.
            if (entry.size < (range.end ?: Long.MIN_VALUE)) throw java.lang.IllegalArgumentException("range end is out of the bound of the file")
            if ((range.end ?: Long.MAX_VALUE) <= range.start) throw java.lang.IllegalArgumentException("end of range must be greater than start of range: ${range.end} is not greater than ${range.start}")
            if (range.start < 0) throw java.lang.IllegalArgumentException("start of range must not be lower than 0")
            if (range.start >= entry.size) throw java.lang.IllegalArgumentException("range start is out of the bound of the file")
        }
        // An entry's chunks are contiguous: firstChunkIndex 3 with chunkCount 2 selects chunks 3
        // and 4.
        val relevantChunks = zipArchiveInformation.chunks.subList(entry.firstChunkIndex, entry.firstChunkIndex + entry.chunkCount)
        // Metadata comes from fetchMetadata, not fetchMetadataInternal, so the response carries
        // whatever that method returns.
        return ZipEntryResourceResponse(entry = entry, options = options, dataSource = dataSource, relevantChunks = relevantChunks, metadata = fetchMetadata(path = path, options = options), cache = cache)
    }

    @Throws(ResourceNotFoundException::class)
    fun fetchMetadataInternal(path: String, options: ResourceRequestOptions): ResourceMetadata {
        return metadataMap[path] ?: throw ResourceNotFoundException()
    }

    @Throws(Exception::class)
    fun getSerializedZipArchiveInformationInternal(): ByteArray {
        val envelope = ZipArchiveInformationEnvelope(zipArchiveSize = dataSource.size, zipArchiveInformation = zipArchiveInformation)
        val bytes = "CZAI".toByteArray(Charsets.UTF_8)
        // "CZAI" magic followed by format version 1
        val withMagic = ByteArray(0) + bytes
        val withVersion = withMagic + 1.toByte()
        return try {
            val serialised = jacksonObjectMapper().writeValueAsBytes(envelope)
            withVersion + serialised
        } catch (e: Exception) {
            throw java.lang.Exception("Unexpected encoding error")
        }
    }
}
