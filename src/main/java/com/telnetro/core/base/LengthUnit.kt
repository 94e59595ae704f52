/*
 * Maps each length unit to the exact string used for it in JSON. serialize writes that string, and
 * parse looks it up in a table that is built on first use.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class LengthUnit(val value: String) {
    CSS_PIXELS("CSS_PIXELS"),
    PERCENT("PERCENT"),
    DEVICE_PIXELS("DEVICE_PIXELS");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMapper: Map<String, LengthUnit> by lazy {
            mutableMapOf<String, LengthUnit>().apply {
                values().forEach { this[it.value] = it }
            }
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): LengthUnit {
            // Matching is exact and case-sensitive, so any other text throws an IOException that
            // quotes the whole node.
            return valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for LengthUnit: '${node}'")
        }
    }
}
