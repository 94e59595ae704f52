/*
 * Pairs a numeric length with its unit and writes both as JSON fields, with the unit written as
 * its code.
 */
package xmlmodel

import com.fasterxml.jackson.core.JsonGenerator

data class Length(
    public val value: Double,
    public val unit: LengthUnit
) {
    fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName("value");
        generator.writeNumber(value);
        generator.writeFieldName("unit");
        generator.writeString(unit.code);
    }
}
