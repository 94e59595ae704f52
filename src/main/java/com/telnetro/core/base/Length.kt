/*
 * Pairs a numeric value with a LengthUnit and moves both through Jackson as fields of an object
 * the caller opens. The unit is handed to LengthUnit's own serialize and parse.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Defines a length.
 */
data class Length(
    val value: Double,
    val unit: LengthUnit,
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("value")
        generator.writeNumber(this.value)

        generator.writeFieldName("unit")
        this.unit.serialize(generator)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): Length {
            // asDouble gives 0.0 for text it cannot read as a number, so only a missing key raises
            // an error here.
            val value = node["value"]?.asDouble()
                ?: throw IOException("JsonParser: Property missing when parsing Length: 'value'")

            // Only absence is checked here, and reading the unit's content is left entirely to
            // LengthUnit.parse.
            val unit = node["unit"]?.let { n -> LengthUnit.parse(n) }
                ?: throw IOException("JsonParser: Property missing when parsing Length: 'unit'")

            return Length(
                value = value,
                unit = unit
            )
        }
    }
}
