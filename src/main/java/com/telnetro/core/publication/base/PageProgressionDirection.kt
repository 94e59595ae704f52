/*
 * Lists three page progression directions and converts them to and from JSON strings. serialize
 * writes a constant's value as a bare string, and parse looks up the node's text and throws
 * IOException when nothing matches.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Enum defining page progression direction.
 */
enum class PageProgressionDirection(val value: String) {
    LTR("LTR"),
    RTL("RTL"),
    AUTO("AUTO");

    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {
        /**
         * Built once, on the first parse, and keyed by exact value, so lookup is case-sensitive:
         * "ltr" throws.
         */
        private val valueMapper: Map<String, PageProgressionDirection> by lazy {
            val res = HashMap<String, PageProgressionDirection>()
            for (item in enumValues<PageProgressionDirection>()) {
                res[item.value] = item
            }
            res
        }

        fun parse(node: JsonNode): PageProgressionDirection {
            val value: String = node.asText()
            val enumValue = valueMapper[value]
                ?: throw IOException(
                    "JsonParser: Unexpected enum value for PageProgressionDirection: '${node}'"
                )
            return enumValue
        }
    }
}
