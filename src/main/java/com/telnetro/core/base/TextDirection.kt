/*
 * Lists the two text directions with the exact string each has in JSON. serialize writes that
 * string, and parse maps it back through a table filled on first access.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class TextDirection(val value: String) {
    LTR("LTR"),
    RTL("RTL");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMapper: Map<String, TextDirection> by lazy {
            mutableMapOf<String, TextDirection>().apply {
                values().forEach { this[it.value] = it }
            }
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): TextDirection {
            // Matching is exact, so "ltr" or any other spelling throws IOException.
            // LocalizableString deals with a JSON null itself before calling this.
            return valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for TextDirection: '${node}'")
        }
    }
}
