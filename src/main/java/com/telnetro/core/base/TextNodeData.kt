/*
 * Node data for text nodes: it fixes nodeType to TEXT and adds a data string, written after the
 * base fields.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class TextNodeData(
    val data: String
) : NodeData(NodeType.TEXT) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // The base call writes nodeType first, so the output holds nodeType and then data, inside
        // an object the caller opens.
        super.serialize(generator)
        generator.writeFieldName("data")
        generator.writeString(data)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node : ObjectNode) : TextNodeData {
            // parse never reads nodeType, so the caller must already know the node is text. A
            // missing data key throws.
            val dataNode = node["data"]
            val data = if (dataNode == null) {
                throw IOException("JsonParser: Property missing when parsing TextNodeData: 'data'")
            } else {
                dataNode.asText()
            }

            return TextNodeData(data)
        }
    }
}
