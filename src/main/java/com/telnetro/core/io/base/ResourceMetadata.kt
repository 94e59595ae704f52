package com.telnetro.core.io.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * An object holding the resource metadata
 */
data class ResourceMetadata(
    /**
     * Specifies if the resource responds to byte range requests
     */
    val acceptsRanges: Boolean? = null,

    /**
     * Specifies the type of content in the resource
     */
    val mediaType: String? = null,

    /**
     * The absolute path of the resource in the package
     */
    val path: String,

    /**
     * The length of the resource in bytes
     */
    val size: Long? = null
) {
    /**
     * Optional fields are omitted when null, and path is always written. parse reads an absent key
     * as null, so a round trip keeps nulls. The caller opens and closes the object.
     */
    fun serialize(generator: JsonGenerator) {
        if (this.acceptsRanges != null) {
            generator.writeFieldName("acceptsRanges")
            generator.writeBoolean(this.acceptsRanges)
        }

        if (this.mediaType != null) {
            generator.writeFieldName("mediaType")
            generator.writeString(this.mediaType)
        }

        generator.writeFieldName("path")
        generator.writeString(this.path)

        if (this.size != null) {
            generator.writeFieldName("size")
            generator.writeNumber(this.size)
        }
    }

    companion object {
        fun parse(node: ObjectNode): ResourceMetadata {
            val acceptsRangesNode = node.get("acceptsRanges")
            val acceptsRanges = if (acceptsRangesNode == null) null else acceptsRangesNode.asBoolean()

            val mediaTypeNode = node.get("mediaType")
            // mediaType stays a raw String, not MediaType, so values outside that enum are
            // accepted here without error.
            val mediaType = if (mediaTypeNode == null) null else mediaTypeNode.asText()

            // path is the only required key. Every other key may be absent.
            val pathNode = node.get("path")
                ?: throw IOException("JsonParser: Property missing when parsing ResourceMetadata: 'path'")

            val path = pathNode.asText()

            val sizeNode = node.get("size")
            // size is a Long, so lengths beyond the Int range, such as 3 GB, are kept.
            val size = if (sizeNode == null) null else sizeNode.asLong()

            return ResourceMetadata(acceptsRanges, mediaType, path, size)
        }
    }
}
