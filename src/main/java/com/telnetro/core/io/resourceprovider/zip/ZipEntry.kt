/*
 * Holds one entry's sizes, compression method, path and chunk placement, and converts it to and
 * from JSON through Jackson. serialize writes the eight properties as bare name/value pairs, and
 * parse reads the same names back from an ObjectNode. So an entry written inside
 * writeStartObject/writeEndObject round-trips through parse, as long as the property names in both
 * methods stay in step.
 */
package com.telnetro.core.io.resourceprovider.zip

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * As a data class it gets value equality and copy, so two entries with identical fields compare
 * equal.
 */
data class ZipEntry(
    val compressedSize: Long,
    val compressionMethod: Int,
    val entrySize: Int,
    val numChunks: Int,
    val path: String,
    val startChunkIndex: Int,
    val startOffsetInChunk: Int,
    val uncompressedSize: Long
) {
    /**
     * Writes fields in alphabetical order but no start or end object marker. The caller must call
     * writeStartObject before this and writeEndObject after it, or the generator reports an error
     * on the first field name.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("compressedSize")
        generator.writeNumber(compressedSize)

        generator.writeFieldName("compressionMethod")
        generator.writeNumber(compressionMethod)

        generator.writeFieldName("entrySize")
        generator.writeNumber(entrySize)

        generator.writeFieldName("numChunks")
        generator.writeNumber(numChunks)

        generator.writeFieldName("path")
        generator.writeString(path)

        generator.writeFieldName("startChunkIndex")
        generator.writeNumber(startChunkIndex)

        generator.writeFieldName("startOffsetInChunk")
        generator.writeNumber(startOffsetInChunk)

        generator.writeFieldName("uncompressedSize")
        generator.writeNumber(uncompressedSize)
    }

    companion object {
        /**
         * Every property is required, and an absent key throws IOException naming that key. A key
         * holding JSON null still passes the check, because Jackson returns a NullNode rather than
         * null. asInt/asLong then yield 0, as they also do for non-numeric text.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ZipEntry {
            val compressedSizeProp = "compressedSize"
            // The two sizes are read with asLong so that values above Int.MAX_VALUE, e.g.
            // 3000000000, keep their full range where asInt would truncate them.
            val compressedSize = (node.get(compressedSizeProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$compressedSizeProp'"))
                .asLong()
            val compressionMethodProp = "compressionMethod"
            val compressionMethod = (node.get(compressionMethodProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$compressionMethodProp'"))
                .asInt()
            val entrySizeProp = "entrySize"
            val entrySize = (node.get(entrySizeProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$entrySizeProp'"))
                .asInt()
            val numChunksProp = "numChunks"
            val numChunks = (node.get(numChunksProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$numChunksProp'"))
                .asInt()
            val pathProp = "path"
            val path = (node.get(pathProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$pathProp'"))
                .asText()
            val startChunkIndexProp = "startChunkIndex"
            val startChunkIndex = (node.get(startChunkIndexProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$startChunkIndexProp'"))
                .asInt()
            val startOffsetInChunkProp = "startOffsetInChunk"
            val startOffsetInChunk = (node.get(startOffsetInChunkProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$startOffsetInChunkProp'"))
                .asInt()
            val uncompressedSizeProp = "uncompressedSize"
            val uncompressedSize = (node.get(uncompressedSizeProp)
                ?: throw IOException("JsonParser: Property missing when parsing ZipEntry: '$uncompressedSizeProp'"))
                .asLong()
            return ZipEntry(
                compressedSize = compressedSize,
                compressionMethod = compressionMethod,
                entrySize = entrySize,
                numChunks = numChunks,
                path = path,
                startChunkIndex = startChunkIndex,
                startOffsetInChunk = startOffsetInChunk,
                uncompressedSize = uncompressedSize
            )
        }
    }
}
