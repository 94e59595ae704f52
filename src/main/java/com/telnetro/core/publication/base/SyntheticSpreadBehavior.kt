package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Each constant's JSON string equals its name, and parse accepts only these exact strings.
 */
public enum class SyntheticSpreadBehavior(public val value: String) {
    /**
     * Never render two pages on the same screen.
     */
    NONE("NONE"),

    /**
     * Render a two-page spread whenever the screen is wider than it is high, otherwise behave like [NONE].
     */
    LANDSCAPE("LANDSCAPE"),

    /**
     * Always render a two-page spread.
     */
    BOTH("BOTH"),

    /**
     * Defer the decision to the reading engine.
     */
    AUTO("AUTO");

    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    public companion object {
        /**
         * Filled on first access and reused by every later parse.
         */
        private val valueMapper: HashMap<String, SyntheticSpreadBehavior> by lazy {
            val map = HashMap<String, SyntheticSpreadBehavior>()
            SyntheticSpreadBehavior.values().forEach {
                map[it.value] = it
            }
            map
        }

        @Throws(IOException::class)
        public fun parse(node: JsonNode): SyntheticSpreadBehavior {
            // Unknown or non-text values, such as a number, throw IOException instead of falling
            // back to AUTO.
            return valueMapper.get(node.asText())
                ?: throw IOException("JsonParser: Unexpected enum value for SyntheticSpreadBehavior: '${node}'")
        }
    }
}
