package com.telnetro.core.io.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Metadata that describes a web resource.
 */
data class WebResourceMetadata(
    /**
     * Specifies if the resource supports range requests.
     */
    val acceptsRanges: Boolean? = null,

    /**
     * Specifies the media type (also known as MIME type) for the resource
     */
    val mediaType: String? = null,

    /**
     * Specifies a path (relative to the `baseUrl` of the publication) for the resource
     */
    val pathRelativeToBaseUrl: String? = null,

    /**
     * Specifies the size of the resource
     */
    val size: Long? = null,

    /**
     * Specifies the URL for the resource
     */
    val url: String

) {

    /**
     * Writes only the fields; the caller must wrap the call in writeStartObject and
     * writeEndObject.
     */
    fun serialize(generator: JsonGenerator) {
        // Null properties are omitted rather than written as JSON null.
        this.acceptsRanges?.let {
            generator.writeFieldName("acceptsRanges")
            generator.writeBoolean(it)
        }

        this.mediaType?.let {
            generator.writeFieldName("mediaType")
            generator.writeString(it)
        }

        this.pathRelativeToBaseUrl?.let {
            generator.writeFieldName("pathRelativeToBaseUrl")
            generator.writeString(it)
        }

        this.size?.let {
            generator.writeFieldName("size")
            generator.writeNumber(it)
        }

        generator.writeFieldName("url")
        generator.writeString(this.url)
    }

    companion object {
        fun parse(node: ObjectNode): WebResourceMetadata {
            // The as* accessors coerce a wrongly typed value to a default such as false or 0
            // instead of throwing.
            val acceptsRanges = node.get("acceptsRanges")?.asBoolean()
            val mediaType = node.get("mediaType")?.asText()
            val pathRelativeToBaseUrl = node.get("pathRelativeToBaseUrl")?.asText()
            val size = node.get("size")?.asLong()
            // Only url is required; a missing url fails the parse.
            val url = node.get("url")?.asText() ?: throw IOException("JsonParser: Property missing when parsing WebResourceMetadata: 'url'")

            return WebResourceMetadata(acceptsRanges, mediaType, pathRelativeToBaseUrl, size, url)
        }
    }
}
