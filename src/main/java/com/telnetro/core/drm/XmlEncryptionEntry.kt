/*
 * Holds an algorithm name, a reference URL in two string forms, optional properties and key info,
 * and an element tree, and maps them to and from a Jackson JSON object. serialize and parse use
 * the same six keys in the same order. The two optional members are written as explicit JSON null
 * and read back from null. The nested tree and any present optional values go through their own
 * serialize and parse methods.
 */
package com.telnetro.core.drm

import com.telnetro.core.base.XmlElementNodeData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class XmlEncryptionEntry(
    val algorithmName: String,
    val cipherRefUrl: String,
    val cipherRefUrlRaw: String,
    val encryptionProperties: XmlEncryptionProperties?,
    val keyInfo: XmlEncryptionKeyInfo?,
    val nodeTree: XmlElementNodeData
) {

    /**
     * Writes fields into an object the caller has opened; each nested value is bracketed by its
     * own start and end object calls, with the nested serialize called in between.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("algorithmName")
        generator.writeString(this.algorithmName)
        generator.writeFieldName("cipherRefUrl")
        generator.writeString(this.cipherRefUrl)
        generator.writeFieldName("cipherRefUrlRaw")
        generator.writeString(this.cipherRefUrlRaw)
        val encryptionProperties = this.encryptionProperties
        if(encryptionProperties != null) {
            generator.writeFieldName("encryptionProperties")
            generator.writeStartObject()
            encryptionProperties.serialize(generator)
            generator.writeEndObject()
        } else {
            // Null is written explicitly rather than omitted, because parse throws when the key is
            // absent.
            generator.writeNullField("encryptionProperties")
        }
        val keyInfo = this.keyInfo
        if(keyInfo != null) {
            generator.writeFieldName("keyInfo")
            generator.writeStartObject()
            keyInfo.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("keyInfo")
        }
        generator.writeFieldName("nodeTree")
        generator.writeStartObject()
        this.nodeTree.serialize(generator)
        generator.writeEndObject()
    }

    companion object {

        /**
         * Stops at the first problem: an absent key, or a non-object where an object is needed,
         * throws IOException naming that key or type.
         */
        fun parse(node: ObjectNode): XmlEncryptionEntry {
            var targetNode: JsonNode? = null
            targetNode = node.get("algorithmName")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'algorithmName'")
            }
            // The three string fields use asText, so a JSON number is accepted as its text, and a
            // JSON null becomes the text "null".
            val algorithmName: String = targetNode.asText()
            targetNode = node.get("cipherRefUrl")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'cipherRefUrl'")
            }
            val cipherRefUrl: String = targetNode.asText()
            targetNode = node.get("cipherRefUrlRaw")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'cipherRefUrlRaw'")
            }
            val cipherRefUrlRaw: String = targetNode.asText()
            targetNode = node.get("encryptionProperties")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'encryptionProperties'")
            }
            // Three cases: JSON null gives null, an object is parsed, and any other value, such as
            // a string or an array, throws.
            val encryptionProperties: XmlEncryptionProperties? = if(targetNode.isNull) {
                null
            } else {
                if(targetNode is ObjectNode) {
                    XmlEncryptionProperties.parse(targetNode)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing XmlEncryptionProperties. Actual: $targetNode")
                }
            }
            targetNode = node.get("keyInfo")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'keyInfo'")
            }
            val keyInfo: XmlEncryptionKeyInfo? = if(targetNode.isNull) {
                null
            } else {
                if(targetNode is ObjectNode) {
                    XmlEncryptionKeyInfo.parse(targetNode)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing XmlEncryptionKeyInfo. Actual: $targetNode")
                }
            }
            targetNode = node.get("nodeTree")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionEntry: 'nodeTree'")
            }
            // nodeTree cannot be null: a JSON null is not an ObjectNode, so it reaches the error
            // branch. The tree is parsed as an element directly, without reading its nodeType.
            val nodeTree: XmlElementNodeData = if(targetNode is ObjectNode) {
                XmlElementNodeData.parse(targetNode)
            } else {
                throw IOException("JsonParser: Expected an object when parsing XmlElementNodeData. Actual: $targetNode")
            }
            return XmlEncryptionEntry(algorithmName, cipherRefUrl, cipherRefUrlRaw, encryptionProperties, keyInfo, nodeTree)
        }
    }
}
