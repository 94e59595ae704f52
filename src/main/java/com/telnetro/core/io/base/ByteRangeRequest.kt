package com.telnetro.core.io.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * An object specifying a range of bytes to fetch from a resource. The end property is exclusive and
 * is equivalent to slice(start, end) in JavaScript. The range that is requested starts at the byte
 * at position "start" (0-indexed) and ends at the byte with position "end" - 1
 */
data class ByteRangeRequest(
    /**
     * The lower bound of the byte range
     */
    val start: Long,

    /**
     * The upper bound of the byte range, exclusive
     */
    val end: Long? = null
) {
    /**
     * Unlike XmlEncryptionProperties, a null end is omitted rather than written as null. The
     * caller opens and closes the object.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("start")
        generator.writeNumber(this.start)

        if (this.end != null) {
            generator.writeFieldName("end")
            generator.writeNumber(this.end)
        }
    }

    companion object {
        fun parse(node: ObjectNode): ByteRangeRequest {
            val startNode = node.get("start")
                ?: throw IOException("JsonParser: Property missing when parsing ByteRangeRequest: 'start'")

            val start = startNode.asLong()

            val endNode = node.get("end")
            // A missing key gives a null end, so output from serialize parses back to an equal
            // value.
            val end = if (endNode == null) null else endNode.asLong()

            return ByteRangeRequest(start, end)
        }
    }
}
