/*
 * Holds two optional strings, type and uri, and writes or reads them as two JSON fields, each of
 * which may be null but must never be absent.
 */
package com.telnetro.core.drm

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

data class XmlEncryptionKeyRetrievalMethod(
    val type: String?,
    val uri: String?
) {

    /**
     * Both fields are written in every case, as a string or as null, so parse always finds both
     * keys.
     */
    fun serialize(generator: JsonGenerator) {
        val type = this.type
        if(type != null) {
            generator.writeFieldName("type")
            generator.writeString(type)
        } else {
            generator.writeNullField("type")
        }
        val uri = this.uri
        if(uri != null) {
            generator.writeFieldName("uri")
            generator.writeString(uri)
        } else {
            generator.writeNullField("uri")
        }
    }

    companion object {

        /**
         * Requires both keys; JSON null maps to null and any other value is taken as text, so
         * {"type": 2, "uri": null} gives type "2" and a null uri.
         */
        fun parse(node: ObjectNode): XmlEncryptionKeyRetrievalMethod {
            var targetNode: JsonNode? = null
            targetNode = node.get("type")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionKeyRetrievalMethod: 'type'")
            }
            val type: String? = if(targetNode.isNull) {
                null
            } else {
                targetNode.asText()
            }
            targetNode = node.get("uri")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionKeyRetrievalMethod: 'uri'")
            }
            val uri: String? = if(targetNode.isNull) {
                null
            } else {
                targetNode.asText()
            }
            return XmlEncryptionKeyRetrievalMethod(type, uri)
        }
    }
}
