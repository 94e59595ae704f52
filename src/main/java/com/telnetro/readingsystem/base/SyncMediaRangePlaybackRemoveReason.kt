/*
 * Lists the five reasons a sync-media playback range can be removed, each paired with the string
 * used in JSON. serialize writes that string, and parse maps text back to its entry through a
 * lazily built lookup, so the two round-trip.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class SyncMediaRangePlaybackRemoveReason(public val value: String) {
    SEEK("SEEK"),
    RANGE_REPLACED("RANGE_REPLACED"),
    READER_VIEW_SYNC("READER_VIEW_SYNC"),
    APP_GENERATED("APP_GENERATED"),
    END_REACHED("END_REACHED"),
    ;

    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    public companion object {
        // Maps each serialized value to its enum entry.
        private val valueMapper: Map<String, SyncMediaRangePlaybackRemoveReason> by lazy { values().associateBy { it.value } }

        @Throws(IOException::class)
        public fun parse(node: JsonNode): SyncMediaRangePlaybackRemoveReason {
            // Matching is exact, so "seek" or a numeric node such as 5 fails with IOException.
            return valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaRangePlaybackRemoveReason: '${node}'")
        }
    }
}
