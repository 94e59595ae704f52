/*
 * Holds one attribute's name, namespace, prefix and value and moves it to and from Jackson JSON.
 * serialize writes four fields into an object the caller has already opened, and parse reads the
 * same four keys back from an ObjectNode. namespaceURI and prefix travel as explicit JSON nulls,
 * which parse accepts, while any absent key makes parse throw IOException.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * A serialized attribute
 */
data class AttributeData(
    /**
     * Attribute name, without prefix
     */
    val localName: String,
    /**
     * Namespace URI of the attribute
     */
    val namespaceURI: String?,
    /**
     * Namespace prefix
     */
    val prefix: String?,
    /**
     * Attribute value
     */
    val value: String,
) {
    /**
     * No start or end object is written, so the caller must open and close the enclosing object
     * around this call.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("localName")
        generator.writeString(this.localName)

        // A null namespace is written as an explicit null field rather than left out, because
        // parse rejects a missing key.
        if (this.namespaceURI != null) {
            generator.writeFieldName("namespaceURI")
            generator.writeString(this.namespaceURI)
        } else {
            generator.writeNullField("namespaceURI")
        }

        if (this.prefix != null) {
            generator.writeFieldName("prefix")
            generator.writeString(this.prefix)
        } else {
            generator.writeNullField("prefix")
        }

        generator.writeFieldName("value")
        generator.writeString(this.value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): AttributeData {
            val localName = node["localName"]?.asText()
                ?: throw IOException("JsonParser: Property missing when parsing AttributeData: 'localName'")

            // The property must be present, but may hold an explicit null
            val namespaceURINode = node["namespaceURI"]
                ?: throw IOException("JsonParser: Property missing when parsing AttributeData: 'namespaceURI'")
            // isNull tells an explicit JSON null apart from a value, and any other node is taken
            // in its text form.
            val namespaceURI = if (namespaceURINode.isNull) null else namespaceURINode.asText()

            val prefixNode = node["prefix"]
                ?: throw IOException("JsonParser: Property missing when parsing AttributeData: 'prefix'")
            val prefix = if (prefixNode.isNull) null else prefixNode.asText()

            val value = node["value"]?.asText()
                ?: throw IOException("JsonParser: Property missing when parsing AttributeData: 'value'")

            return AttributeData(
                localName = localName,
                namespaceURI = namespaceURI,
                prefix = prefix,
                value = value
            )
        }
    }
}
