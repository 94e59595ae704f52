/*
 * Converts XmlEncryptionProperties to and from JSON with Jackson: serialize writes both fields
 * into an object the caller has already opened, and parse reads them back from an ObjectNode. Both
 * keys must be present, but either may hold JSON null, which becomes a null property.
 */
package com.telnetro.core.drm

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * An object specifying how manifest or metadata in the LPF file is encrypted
 */
data class XmlEncryptionProperties(
    /**
     * The compression method used during encryption
     */
    val compressionMethod: Int?,

    /**
     * The un-compressed length of the document
     */
    val originalLength: Int?
) {
    /**
     * Writes field pairs only, so the caller opens and closes the enclosing object; nulls are
     * written explicitly so parse finds every key.
     */
    fun serialize(generator: JsonGenerator) {
        if (this.compressionMethod != null) {
            generator.writeFieldName("compressionMethod")
            generator.writeNumber(this.compressionMethod)
        } else {
            generator.writeNullField("compressionMethod")
        }

        if (this.originalLength != null) {
            generator.writeFieldName("originalLength")
            generator.writeNumber(this.originalLength)
        } else {
            generator.writeNullField("originalLength")
        }
    }

    companion object {
        fun parse(node: ObjectNode): XmlEncryptionProperties {
            // A missing key throws, while an explicit null is accepted: {"compressionMethod":
            // null, "originalLength": 5} parses, {"originalLength": 5} does not.
            val compressionMethodNode = node.get("compressionMethod")
                ?: throw IOException("JsonParser: Property missing when parsing XmlEncryptionProperties: 'compressionMethod'")

            // Jackson's asInt yields 0 for non-numeric text rather than failing.
            val compressionMethod = if (compressionMethodNode.isNull) null else compressionMethodNode.asInt()

            val originalLengthNode = node.get("originalLength")
                ?: throw IOException("JsonParser: Property missing when parsing XmlEncryptionProperties: 'originalLength'")

            val originalLength = if (originalLengthNode.isNull) null else originalLengthNode.asInt()

            return XmlEncryptionProperties(compressionMethod, originalLength)
        }
    }
}
