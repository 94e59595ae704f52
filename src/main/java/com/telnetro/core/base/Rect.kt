/*
 * Holds a rectangle as a position plus a width and height, all doubles, and moves it to and from
 * JSON. serialize writes x, y, width and height, in that order, into an object the caller has
 * already opened. parse reads the same keys back and throws IOException naming the first one that
 * is absent.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class Rect(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("x")
        generator.writeNumber(x)

        generator.writeFieldName("y")
        generator.writeNumber(y)

        generator.writeFieldName("width")
        generator.writeNumber(width)

        generator.writeFieldName("height")
        generator.writeNumber(height)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node : ObjectNode) : Rect {
            val xNode = node["x"]
            val x = if (xNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'x'")
            } else {
                // asDouble converts instead of checking, so a non-numeric value yields a number
                // rather than an error; only a missing key fails.
                xNode.asDouble()
            }

            val yNode = node["y"]
            val y = if (yNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'y'")
            } else {
                yNode.asDouble()
            }

            val widthNode = node["width"]
            val width = if (widthNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'width'")
            } else {
                widthNode.asDouble()
            }

            val heightNode = node["height"]
            val height = if (heightNode == null) {
                throw IOException("JsonParser: Property missing when parsing Rect: 'height'")
            } else {
                heightNode.asDouble()
            }

            // No check is made that width or height is non-negative.
            return Rect(x, y, width, height)
        }
    }
}
