/*
 * Converts a publication's metadata kind between the enum and its JSON string with Jackson:
 * serialize writes the constant's string, and parse resolves a node's text through a lookup table
 * built from every constant.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class PublicationMetadataType(public val value: String) {
    EPUB_PUBLICATION_METADATA("EPUB_PUBLICATION_METADATA"),
    PUBLICATION_METADATA("PUBLICATION_METADATA"),
    PDF_PUBLICATION_METADATA("PDF_PUBLICATION_METADATA"),
    WP_PUBLICATION_METADATA("WP_PUBLICATION_METADATA");

    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    public companion object {
        private val valueMapper: HashMap<String, PublicationMetadataType> by lazy {
            val map = HashMap<String, PublicationMetadataType>()
            PublicationMetadataType.values().forEach {
                map[it.value] = it
            }
            map
        }

        @Throws(IOException::class)
        public fun parse(node: JsonNode): PublicationMetadataType {
            // Matching is exact and case-sensitive: "PDF_PUBLICATION_METADATA" resolves, while
            // "pdf_publication_metadata" misses the map and throws an IOException that quotes the
            // node.
            return valueMapper.get(node.asText())
                ?: throw IOException("JsonParser: Unexpected enum value for PublicationMetadataType: '${node}'")
        }
    }
}
