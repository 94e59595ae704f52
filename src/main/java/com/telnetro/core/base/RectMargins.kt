/*
 * Holds four margins, each a Length, and writes them as four nested JSON objects keyed left, top,
 * right and bottom. serialize opens and closes each nested object around Length.serialize, while
 * the outer object is left to the caller. parse checks that each key is present and holds an
 * object before passing it to Length.parse. Its errors therefore name either the missing margin or
 * the node that was not an object.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class RectMargins(
    val left: Length,
    val top: Length,
    val right: Length,
    val bottom: Length
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("left")
        // Each margin gets its own object here. Removing the start or end call leaves the
        // generator's object nesting unbalanced.
        generator.writeStartObject()
        left.serialize(generator)
        generator.writeEndObject()

        generator.writeFieldName("top")
        generator.writeStartObject()
        top.serialize(generator)
        generator.writeEndObject()

        generator.writeFieldName("right")
        generator.writeStartObject()
        right.serialize(generator)
        generator.writeEndObject()

        generator.writeFieldName("bottom")
        generator.writeStartObject()
        bottom.serialize(generator)
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node : ObjectNode) : RectMargins {
            val leftNode = node["left"]
            val left = if (leftNode == null) {
                throw IOException("JsonParser: Property missing when parsing RectMargins: 'left'")
            } else if (leftNode !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: ${leftNode}")
            } else {
                Length.parse(leftNode)
            }

            val topNode = node["top"]
            val top = if (topNode == null) {
                throw IOException("JsonParser: Property missing when parsing RectMargins: 'top'")
            } else if (topNode !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: ${topNode}")
            } else {
                Length.parse(topNode)
            }

            val rightNode = node["right"]
            val right = if (rightNode == null) {
                throw IOException("JsonParser: Property missing when parsing RectMargins: 'right'")
            } else if (rightNode !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: ${rightNode}")
            } else {
                Length.parse(rightNode)
            }

            val bottomNode = node["bottom"]
            val bottom = if (bottomNode == null) {
                throw IOException("JsonParser: Property missing when parsing RectMargins: 'bottom'")
            } else if (bottomNode !is ObjectNode) {
                throw IOException("JsonParser: Expected an object when parsing Length. Actual: ${bottomNode}")
            } else {
                Length.parse(bottomNode)
            }

            // Margins are checked in the order left, top, right, bottom, so only the first bad one
            // is reported.
            return RectMargins(left, top, right, bottom)
        }
    }
}
