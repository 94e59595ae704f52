/*
 * Base class for node data that writes and reads the numeric nodeType field. Subclasses such as
 * TextNodeData extend serialize by calling it first. parse builds a plain NodeData from nodeType
 * alone and reads no other key.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public open class NodeData(
    val nodeType: NodeType
) {
    @Throws(IOException::class)
    open fun serialize(generator: JsonGenerator) {
        // Only the field is written here; the enclosing braces are left to the caller.
        generator.writeFieldName("nodeType")
        nodeType.serialize(generator)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node : ObjectNode) : NodeData {
            val nodeTypeNode = node["nodeType"]
            val nodeType = if (nodeTypeNode == null) {
                throw IOException("JsonParser: Property missing when parsing NodeData: 'nodeType'")
            } else {
                NodeType.parse(nodeTypeNode)
            }

            return NodeData(nodeType)
        }
    }
}
