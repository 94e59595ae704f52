/*
 * Holds an optional list of retrieval methods and converts it to and from JSON, as an array of
 * objects or an explicit null under a single key.
 */
package com.telnetro.core.drm

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException
import java.util.ArrayList

data class XmlEncryptionKeyInfo(
    val retrievalMethods: List<XmlEncryptionKeyRetrievalMethod>?
) {

    /**
     * Writes only the retrievalMethods field into the caller's open object; a null list and an
     * empty list stay distinct, as null and [].
     */
    fun serialize(generator: JsonGenerator) {
        val retrievalMethods = this.retrievalMethods
        if(retrievalMethods != null) {
            generator.writeFieldName("retrievalMethods")
            generator.writeStartArray()
            for (entry in retrievalMethods) {
                generator.writeStartObject()
                entry.serialize(generator)
                generator.writeEndObject()
            }
            generator.writeEndArray()
        } else {
            generator.writeNullField("retrievalMethods")
        }
    }

    companion object {

        /**
         * The key must be present; JSON null gives a null list, and any other node is iterated,
         * with every element required to be an object.
         */
        fun parse(node: ObjectNode): XmlEncryptionKeyInfo {
            var targetNode: JsonNode? = null
            targetNode = node.get("retrievalMethods")
            if(targetNode == null) {
                throw IOException("JsonParser: Property missing when parsing XmlEncryptionKeyInfo: 'retrievalMethods'")
            }
            val retrievalMethods: List<XmlEncryptionKeyRetrievalMethod>? = if(targetNode.isNull) {
                null
            } else {
                // Initial capacity: the collection size if known, otherwise 10
                val size5 = if(targetNode is Collection<*>) targetNode.size else 10
                val retrievalMethods = ArrayList<XmlEncryptionKeyRetrievalMethod>(size5)
                for (childNode in targetNode) {
                    // A single non-object element, for example the 5 in [{}, 5], makes the whole
                    // parse throw, so no partial list is returned.
                    if(childNode is ObjectNode) {
                        retrievalMethods.add(XmlEncryptionKeyRetrievalMethod.parse(childNode))
                    } else {
                        throw IOException("JsonParser: Expected an object when parsing XmlEncryptionKeyRetrievalMethod. Actual: $childNode")
                    }
                }
                retrievalMethods
            }
            return XmlEncryptionKeyInfo(retrievalMethods)
        }
    }
}
