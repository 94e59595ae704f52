/*
 * Lists two axes and stores each in JSON as its value string, which serialize writes and parse
 * maps back.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.HashMap

enum class Axis(val value: String) {
    /**
     * Horizontal axis
     */
    X("X"),

    /**
     * Vertical axis
     */
    Y("Y");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {

        /**
         * Built on first use and keyed by value rather than by name; if two constants shared a
         * value, only the later one would stay in the map.
         */
        private val valueMapper: HashMap<String, Axis> by lazy {
            val map = HashMap<String, Axis>()
            for (kind in values()) {
                map[kind.value] = kind
            }
            map
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): Axis {
            // Matching is exact, so "x" is rejected.
            return valueMapper[node.asText()] ?: throw IOException(
                "JsonParser: Unexpected enum value for Axis: '$node'"
            )
        }
    }
}
