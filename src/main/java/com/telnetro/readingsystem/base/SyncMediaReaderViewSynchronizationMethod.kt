/*
 * Lists four reader-view synchronization methods with the strings used for them in JSON. serialize
 * emits the entry's value as a JSON string, and parse maps a node's text back to the entry, so the
 * output of one is valid input to the other.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class SyncMediaReaderViewSynchronizationMethod(public val value: String) {

    READER_VIEW_GOTO("READER_VIEW_GOTO"),

    READER_VIEW_NEXT("READER_VIEW_NEXT"),

    READER_VIEW_PREVIOUS("READER_VIEW_PREVIOUS"),

    SYNC_MEDIA_SEEK("SYNC_MEDIA_SEEK"),
    ;

    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    public companion object {
        // Maps each serialized value to its enum entry.
        private val valueMapper: Map<String, SyncMediaReaderViewSynchronizationMethod> by lazy { values().associateBy { it.value } }

        @Throws(IOException::class)
        public fun parse(node: JsonNode): SyncMediaReaderViewSynchronizationMethod {
            // asText is used, so any node kind is looked up by its text; text matching no value
            // raises IOException.
            return valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaReaderViewSynchronizationMethod: '${node}'")
        }
    }
}
