package com.telnetro.core.io.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * An object specifying a range of bytes to fetch from a resource. The end property is exclusive and
 * is equivalent to slice(start, end)
 */
data class ByteRange(
    /**
     * The lower bound of the byte range
     */
    val start: Long,

    /**
     * The upper bound of the byte range, exclusive
     */
    val end: Long
) {
    /**
     * Writes the fields only, inside an object the caller has opened. With end exclusive, start 0
     * and end 10 cover bytes 0 to 9, which is 10 bytes.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("start")
        generator.writeNumber(this.start)

        generator.writeFieldName("end")
        generator.writeNumber(this.end)
    }

    companion object {
        fun parse(node: ObjectNode): ByteRange {
            val startNode = node.get("start")
                ?: throw IOException("JsonParser: Property missing when parsing ByteRange: 'start'")

            // Both keys are required. asLong gives 0 for a value it cannot read as a number.
            val start = startNode.asLong()

            val endNode = node.get("end")
                ?: throw IOException("JsonParser: Property missing when parsing ByteRange: 'end'")

            val end = endNode.asLong()

            return ByteRange(start, end)
        }
    }
}
