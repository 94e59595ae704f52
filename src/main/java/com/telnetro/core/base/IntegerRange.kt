/*
 * Carries a start and an end integer through Jackson as fields of an object the caller opens.
 * parse fails only when a key is absent, and no order between start and end is checked.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class IntegerRange(
    val start: Int,
    val end: Int,
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("start")
        generator.writeNumber(this.start)

        generator.writeFieldName("end")
        generator.writeNumber(this.end)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): IntegerRange {
            // asInt gives 0 for text it cannot read as a number, so "abc" yields start 0 rather
            // than an error.
            val start = node["start"]?.asInt()
                ?: throw IOException("JsonParser: Property missing when parsing IntegerRange: 'start'")

            val end = node["end"]?.asInt()
                ?: throw IOException("JsonParser: Property missing when parsing IntegerRange: 'end'")

            return IntegerRange(
                start = start,
                end = end
            )
        }
    }
}
