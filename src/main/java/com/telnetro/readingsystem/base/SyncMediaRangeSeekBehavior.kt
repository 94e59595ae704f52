/*
 * Lists three seek behaviors for a sync-media range with their JSON strings; serialize writes an
 * entry's value and parse returns the entry whose value equals the node's text.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/* ktlint-disable enum-entry-name-case */
public enum class SyncMediaRangeSeekBehavior(public val value: String) {
    ALWAYS_REMOVE_RANGE("ALWAYS_REMOVE_RANGE"),
    REMOVE_IF_OUTSIDE_RANGE("REMOVE_IF_OUTSIDE_RANGE"),
    CLAMP_TO_RANGE("CLAMP_TO_RANGE"),
    ;

    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    public companion object {
        // Maps each serialized value to its enum entry.
        private val valueMapper: Map<String, SyncMediaRangeSeekBehavior> by lazy { values().associateBy { it.value } }

        @Throws(IOException::class)
        public fun parse(node: JsonNode): SyncMediaRangeSeekBehavior {
            // The lookup map is built on the first parse call; unknown, differently cased or
            // padded text such as " CLAMP_TO_RANGE" raises IOException quoting the node.
            return valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaRangeSeekBehavior: '${node}'")
        }
    }
}
