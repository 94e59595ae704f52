/*
 * Round-trips the publication format through Jackson as a plain JSON string, writing value on
 * serialize and reversing it on parse via a map keyed by value.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class PublicationType(public val value: String) {
    EPUB("EPUB"),
    PDF("PDF"),
    WP("WP");

    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    public companion object {
        private val valueMapper: HashMap<String, PublicationType> by lazy {
            val map = HashMap<String, PublicationType>()
            PublicationType.values().forEach {
                map[it.value] = it
            }
            map
        }

        @Throws(IOException::class)
        public fun parse(node: JsonNode): PublicationType {
            // Any text outside "EPUB", "PDF" and "WP", such as "Pdf", throws an IOException rather
            // than returning null.
            return valueMapper.get(node.asText())
                ?: throw IOException("JsonParser: Unexpected enum value for PublicationType: '${node}'")
        }
    }
}
