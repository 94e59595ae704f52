package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Enum which informs the reading system about the layout of a content document
 * - `REFLOWABLE` The document is reflowable
 * - `PRE_PAGINATED` The document is pre-paginated
 */
enum class ContentDocumentLayout(val value: String) {
    REFLOWABLE("REFLOWABLE"),
    PRE_PAGINATED("PRE_PAGINATED");

    /**
     * Only the string value is written. The field name is written by the caller, as
     * ContentDocumentData does for "layout".
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {
        /**
         * Filled once, on first parse, from every constant's value. Adding a constant registers it
         * here with no further change.
         */
        private val valueMapper: Map<String, ContentDocumentLayout> by lazy {
            val res = HashMap<String, ContentDocumentLayout>()
            for (item in enumValues<ContentDocumentLayout>()) {
                res[item.value] = item
            }
            res
        }

        /**
         * Any string outside the two values, differing case or a non-text node throws an
         * IOException instead of falling back to a default.
         */
        fun parse(node: JsonNode): ContentDocumentLayout {
            val value: String = node.asText()
            val enumValue =
                valueMapper[value]
                    ?: throw IOException(
                        "JsonParser: Unexpected enum value for ContentDocumentLayout: '${node}'"
                    )
            return enumValue
        }
    }
}
