/*
 * Represents page orientation as a JSON string for Jackson; serialize writes value, and parse
 * accepts only text equal to one of the three constants' values, failing with IOException
 * otherwise.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class PublicationOrientation(public val value: String) {
    LANDSCAPE("LANDSCAPE"),
    PORTRAIT("PORTRAIT"),
    AUTO("AUTO");

    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    public companion object {
        /**
         * Filled once on first parse, so new constants are picked up with no change here; keys are
         * each constant's value.
         */
        private val valueMapper: HashMap<String, PublicationOrientation> by lazy {
            val map = HashMap<String, PublicationOrientation>()
            PublicationOrientation.values().forEach {
                map[it.value] = it
            }
            map
        }

        @Throws(IOException::class)
        public fun parse(node: JsonNode): PublicationOrientation {
            return valueMapper.get(node.asText())
                ?: throw IOException("JsonParser: Unexpected enum value for PublicationOrientation: '${node}'")
        }
    }
}
