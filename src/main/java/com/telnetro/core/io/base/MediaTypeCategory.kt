package com.telnetro.core.io.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * A media type category combines multiple media types into a single type of media type.
 */
enum class MediaTypeCategory(val value: String) {
    /**
     * Matches any font
     */
    FONT("font/*"),

    /**
     * Matches any image
     */
    IMAGE("image/*"),

    /**
     * Matches any video
     */
    VIDEO("video/*"),

    /**
     * Matches any audio
     */
    AUDIO("audio/*");

    /**
     * Writes a bare string value. The caller supplies the field name.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {
        private val valueMapper: Map<String, MediaTypeCategory> by lazy {
            val mapper: MutableMap<String, MediaTypeCategory> = HashMap()
            for (value in values()) {
                mapper[value.value] = value
            }
            mapper
        }

        fun parse(node: JsonNode): MediaTypeCategory {
            return valueMapper.getOrElse(node.asText()) {
                throw IOException(
                    "JsonParser: Unexpected enum value for MediaTypeCategory: '${node}'"
                )
            }
        }
    }
}
