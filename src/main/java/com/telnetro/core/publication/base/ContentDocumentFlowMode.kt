package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Enum which informs the reading system how a content document should be scrolled/paginated.
 * - `PAGINATED` The document should be paginated
 * - `SCROLLED_CONTINUOUS` The document should be scrolled continuously
 * - `SCROLLED_DOC` The document should be scrolled per document
 * - `AUTO` The flow mode is chosen automatically
 */
enum class ContentDocumentFlowMode(val value: String) {
    PAGINATED("PAGINATED"),
    SCROLLED_CONTINUOUS("SCROLLED_CONTINUOUS"),
    SCROLLED_DOC("SCROLLED_DOC"),
    AUTO("AUTO");

    /**
     * Writes a bare string with no field name, so the caller writes "flowMode"-style names itself
     * or is inside an array.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {
        /**
         * Built on first use, keyed by each constant's wire string. Those strings must stay
         * unique, or a later constant silently replaces an earlier one.
         */
        private val valueMapper: Map<String, ContentDocumentFlowMode> by lazy {
            val res = HashMap<String, ContentDocumentFlowMode>()
            for (item in enumValues<ContentDocumentFlowMode>()) {
                res[item.value] = item
            }
            res
        }

        /**
         * Matching is exact and case-sensitive: "paginated" or a JSON null (read as "null") throws
         * an IOException quoting the node.
         */
        fun parse(node: JsonNode): ContentDocumentFlowMode {
            val value: String = node.asText()
            val enumValue =
                valueMapper[value]
                    ?: throw IOException(
                        "JsonParser: Unexpected enum value for ContentDocumentFlowMode: '${node}'"
                    )
            return enumValue
        }
    }
}
