/*
 * Wraps another resource provider so that resources listed in encryption.xml are decrypted when
 * fetched. The constructor indexes the entries by package path, keeping only URIs that parse and
 * belong to this package ID. It also indexes the encryption methods by name. For paths with no
 * entry, fetch and fetchMetadata return the backing provider's result unchanged. For listed paths
 * they look up the entry's algorithm, throw if no method has that name, and report the size as
 * null.
 */
package app.epub.resource

import android.net.Uri
import android.util.Log
import app.errors.io.RangeNotSupportedException
import app.errors.io.ResourceNotFoundException
import app.errors.io.UnsupportedEncryptionMethodException
import app.parsing.parseResourceUri
import app.path.PackageResourceUri
import app.resource.ResourceMetadata
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.EncryptionMethod
import com.telnetro.readingsystem.base.WebViewLogLevel
import xml.encryption.XmlEncryptionEntry

class EncryptedResourceProvider(xmlEncryptionEntries: List<XmlEncryptionEntry>, encryptionMethods: ArrayList<EncryptionMethod>, private val backingResourceProvider: ResourceProvider, private val packageId: Int) : ResourceProvider {
    /**
     * Keyed by the path of the parsed cipher reference; a later entry with the same path replaces
     * an earlier one.
     */
    private val encryptionEntriesByPath = LinkedHashMap<String, XmlEncryptionEntry>()
    private val encryptionMethodsByName = encryptionMethods.associateBy { method -> method.name }

    init {
        for (entry: XmlEncryptionEntry in xmlEncryptionEntries) {
            val cipherRefUrl: String
            val uri: PackageResourceUri?
            val cipherRefUrlForLog: String
            cipherRefUrl = entry.cipherRefUrl
            // A URI that fails to parse becomes null and is logged and skipped below, so one bad
            // entry does not stop construction.
            uri = try {
                parseResourceUri(Uri.parse(cipherRefUrl))
            } catch (e: Exception) {
                null
            }
            cipherRefUrlForLog = entry.cipherRefUrlRaw
            val parsed = uri
            if (parsed != null) {
                // Entries that point into another package ID are logged at WARNING level or lower
                // and left out of the map, so their resources are served as stored.
                if (parsed.packageId != packageId) {
                    if (TelnetroReaderFramework.webViewLogLevel.compareTo(WebViewLogLevel.WARNING) <= 0) Log.w("TelnetroReaderFramework", "The encryption.xml entry with URI '$cipherRefUrlForLog' refers to a resource outside the EPUB package.")
                } else {
                    encryptionEntriesByPath[parsed.path] = entry
                }
            } else {
                if (TelnetroReaderFramework.webViewLogLevel.compareTo(WebViewLogLevel.WARNING) <= 0) Log.w("TelnetroReaderFramework", "The encryption.xml entry with URI '$cipherRefUrlForLog' refers to a resource outside the EPUB package.")
            }
        }
    }

    /**
     * Computed once at construction. Listed resources keep their manifest entry but their size is
     * set to null, which matches what fetchMetadata returns.
     */
    override val resourceManifest: List<ResourceMetadata>? = backingResourceProvider.resourceManifest?.map { metadata -> if (encryptionEntriesByPath.containsKey(metadata.path)) ResourceMetadata.withSize(metadata, null) else metadata }

    @Throws(UnsupportedEncryptionMethodException::class, RangeNotSupportedException::class, ResourceNotFoundException::class)
    override fun fetch(path: String, options: ResourceRequestOptions): ResourceResponse {
        // The backing fetch runs first, so a missing resource raises the backing provider's error
        // before any encryption check.
        val backingResponse = backingResourceProvider.fetch(path = path, options = options)
        val encryptionEntry = encryptionEntriesByPath[path] ?: return backingResponse
        // Any range on an encrypted resource is refused, even one the backing provider would
        // accept.
        if (options.range != null) throw RangeNotSupportedException()
        val methodName = encryptionEntry.algorithmName
        val method = encryptionMethodsByName[methodName] ?: throw UnsupportedEncryptionMethodException(methodName)
        return DecryptingResourceResponse(backingResponse, method, encryptionEntry)
    }

    @Throws(UnsupportedEncryptionMethodException::class, ResourceNotFoundException::class)
    override fun fetchMetadata(path: String, options: ResourceRequestOptions): ResourceMetadata {
        val backingMetadata = backingResourceProvider.fetchMetadata(path = path, options = options)
        val encryptionEntry = encryptionEntriesByPath[path] ?: return backingMetadata
        val methodName = encryptionEntry.algorithmName
        // The lookup result is discarded; it only makes metadata requests fail with the same
        // exception that fetch throws for an unknown algorithm.
        encryptionMethodsByName[methodName] ?: throw UnsupportedEncryptionMethodException(methodName)
        return ResourceMetadata.withSize(backingMetadata, null)
    }
}
