/*
 * Metadata for a resource by URL, with optional media type, size and range support.
 */
package app.resource

data class WebResourceMetadata(
    val acceptsRanges: Boolean?,
    val mediaType: String?,
    val pathRelativeToBaseUrl: String?,
    val size: Long?,
    val url: String
)
