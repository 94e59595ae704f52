/*
 * Holds a rectangle's position and size as doubles and writes them as four JSON number fields.
 */
package xmlmodel

import com.fasterxml.jackson.core.JsonGenerator

data class Rect(
    public val x: Double,
    public val y: Double,
    public val width: Double,
    public val height: Double
) {
    /**
     * Writes into an object the caller has already opened, in the order x, y, width, height.
     */
    fun writeJson(generator: JsonGenerator) {
        generator.writeFieldName("x");
        generator.writeNumber(x);
        generator.writeFieldName("y");
        generator.writeNumber(y);
        generator.writeFieldName("width");
        generator.writeNumber(width);
        generator.writeFieldName("height");
        generator.writeNumber(height);
    }
}
