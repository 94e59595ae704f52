/*
 * Converts a signature record, made of a chunk index, a byte range within that chunk and a hash
 * string, between this data class and Jackson JSON. serialize writes the three fields into an
 * object the caller has opened. parse rebuilds the record and throws IOException if any field is
 * absent or the range is not an object.
 */
package com.telnetro.core.io.resourceprovider.zip

import com.telnetro.core.io.base.ByteRange
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ZipArchiveSignature(
    val dataChunkIndex: Int,
    val rangeWithinDataChunk: ByteRange,
    val sha1Hash: String,
) {
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("dataChunkIndex")
        generator.writeNumber(this.dataChunkIndex)

        generator.writeFieldName("rangeWithinDataChunk")
        generator.writeStartObject()
        this.rangeWithinDataChunk.serialize(generator)
        generator.writeEndObject()

        generator.writeFieldName("sha1Hash")
        generator.writeString(this.sha1Hash)
    }

    companion object {
        fun parse(node: ObjectNode): ZipArchiveSignature {
            val dataChunkIndex = node.get("dataChunkIndex")?.let {
                // asInt() converts rather than checks the value: "3" gives 3 and a non-numeric
                // value gives 0, so a value of the wrong type is not rejected.
                val number = it.asInt()
                number
            } ?: throw IOException("JsonParser: Property missing when parsing ZipArchiveSignature: 'dataChunkIndex'")

            val rangeWithinDataChunk = node.get("rangeWithinDataChunk")?.let {
                val object0 = it
                if (object0 !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing ByteRange. Actual: ${object0}")
                }
                ByteRange.parse(object0)
            } ?: throw IOException("JsonParser: Property missing when parsing ZipArchiveSignature: 'rangeWithinDataChunk'")

            val sha1Hash = node.get("sha1Hash")?.let {
                // asText() does not check the node type either, so any present value yields a
                // string.
                val string = it.asText()
                string
            } ?: throw IOException("JsonParser: Property missing when parsing ZipArchiveSignature: 'sha1Hash'")

            return ZipArchiveSignature(dataChunkIndex, rangeWithinDataChunk, sha1Hash)
        }
    }
}
