/*
 * Converts an element record (attribute list, nested child nodes, optional namespace URI and
 * prefix, and a name) to and from a Jackson JSON tree. serialize writes fields into an object the
 * caller has already opened and wraps each attribute and child in its own object. parse reads the
 * same keys from an ObjectNode and rebuilds the tree, recursing for nested elements. On both sides
 * every key is present, and an absent value is written and read as JSON null.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException
import java.util.ArrayList

class XmlElementNodeData(
    val attributes: List<AttributeData>,
    val childNodes: List<NodeData>,
    val namespaceURI: String?,
    val nodeName: String,
    val prefix: String?
): NodeData(NodeType.XML_ELEMENT) {

    /**
     * Runs the base serialize first and then appends this element's fields; the generator must
     * already be inside an open object, and it is left there.
     */
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("attributes")
        generator.writeStartArray()
        // Each attribute's serialize is called between its own start and end object calls, so
        // those calls must stay paired.
        for (entry in this.attributes) {
            generator.writeStartObject()
            entry.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        generator.writeFieldName("childNodes")
        generator.writeStartArray()
        // Children are written through NodeData.serialize, so each child's own subtype decides its
        // fields.
        for (entry in this.childNodes) {
            generator.writeStartObject()
            entry.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        val namespaceURI = this.namespaceURI
        if(namespaceURI != null) {
            generator.writeFieldName("namespaceURI")
            generator.writeString(namespaceURI)
        } else {
            // Written as an explicit null rather than omitted, because parse rejects a missing key
            // but accepts null.
            generator.writeNullField("namespaceURI")
        }
        generator.writeFieldName("nodeName")
        generator.writeString(this.nodeName)
        val prefix = this.prefix
        if(prefix != null) {
            generator.writeFieldName("prefix")
            generator.writeString(prefix)
        } else {
            generator.writeNullField("prefix")
        }
    }

    companion object {

        /**
         * Reads the keys in field order and throws IOException at the first absent one; this
         * object's own nodeType is not checked, so callers choose the subtype first.
         */
        fun parse(node: ObjectNode): XmlElementNodeData {
            var targetNode: JsonNode? = null
            targetNode = node.get("attributes")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'attributes'")
            }
            // Initial capacity: the collection size if known, otherwise 10
            val size = if(targetNode is Collection<*>) targetNode.size else 10
            val attributes = ArrayList<AttributeData>(size)
            for (childNode in targetNode) {
                if(childNode is ObjectNode) {
                    attributes.add(AttributeData.parse(childNode))
                } else {
                    throw IOException("JsonParser: Expected an object when parsing AttributeData. Actual: $childNode")
                }
            }
            targetNode = node.get("childNodes")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'childNodes'")
            }
            val size2 = if(targetNode is Collection<*>) targetNode.size else 10
            val childNodes = ArrayList<NodeData>(size2)
            for (childNode in targetNode) {
                if(childNode is ObjectNode) {
                    // asText is used, so a numeric 1 and a string "1" both select an element; a
                    // JSON null gives the text "null" and ends in the unknown-subtype error.
                    val subtypeValue = childNode.get("nodeType")?.asText() ?: throw IOException("JsonParser: Property missing when parsing NodeData: 'nodeType'")
                    if(subtypeValue == "1") {
                        // Each nested element is parsed by this same method, so recursion follows
                        // the element tree.
                        childNodes.add(XmlElementNodeData.parse(childNode))
                    } else if(subtypeValue == "3") {
                        childNodes.add(TextNodeData.parse(childNode))
                    } else {
                        throw IOException("JsonParser: Unknown subtype value when parsing NodeData: '${subtypeValue}'")
                    }
                } else {
                    throw IOException("JsonParser: Expected an object when parsing NodeData. Actual: $childNode")
                }
            }
            targetNode = node.get("namespaceURI")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'namespaceURI'")
            }
            // JSON null maps to Kotlin null; any other value is kept as its text, so a number 5
            // becomes "5".
            val namespaceURI: String? = if(targetNode.isNull) {
                null
            } else {
                targetNode.asText()
            }
            targetNode = node.get("nodeName")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'nodeName'")
            }
            // nodeName is non-null: a JSON null here becomes the text "null" instead of failing.
            val nodeName: String = targetNode.asText()
            targetNode = node.get("prefix")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlElementNodeData: 'prefix'")
            }
            val prefix: String? = if(targetNode.isNull) {
                null
            } else {
                targetNode.asText()
            }
            return XmlElementNodeData(attributes, childNodes, namespaceURI, nodeName, prefix)
        }
    }
}
