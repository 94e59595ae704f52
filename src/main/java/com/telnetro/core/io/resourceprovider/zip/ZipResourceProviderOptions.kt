/*
 * Holds three integer settings with defaults and reads and writes them as JSON fields through
 * Jackson. Like ZipEntry, it writes bare name/value pairs, so the caller opens and closes the
 * enclosing object.
 */
package com.telnetro.core.io.resourceprovider.zip

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ZipResourceProviderOptions(
    val chunkCacheSize: Int = 16_000_000,
    val maxChunkSize: Int = 400_000,
    val preferredChunkSize: Int = 100_000
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("chunkCacheSize")
        generator.writeNumber(chunkCacheSize)

        generator.writeFieldName("maxChunkSize")
        generator.writeNumber(maxChunkSize)

        generator.writeFieldName("preferredChunkSize")
        generator.writeNumber(preferredChunkSize)
    }

    companion object {
        /**
         * Unlike ZipEntry.parse, a missing property falls back to a default instead of failing,
         * e.g. an empty node gives 16000000, 400000 and 100000. These literals repeat the
         * constructor defaults, so change both together.
         */
        fun parse(node: ObjectNode): ZipResourceProviderOptions {
            val chunkCacheSizeProp = "chunkCacheSize"
            val chunkCacheSize = node.get(chunkCacheSizeProp)?.asInt() ?: 16_000_000
            val maxChunkSizeProp = "maxChunkSize"
            val maxChunkSize = node.get(maxChunkSizeProp)?.asInt() ?: 400_000
            val preferredChunkSizeProp = "preferredChunkSize"
            val preferredChunkSize = node.get(preferredChunkSizeProp)?.asInt() ?: 100_000
            return ZipResourceProviderOptions(chunkCacheSize, maxChunkSize, preferredChunkSize)
        }
    }
}
