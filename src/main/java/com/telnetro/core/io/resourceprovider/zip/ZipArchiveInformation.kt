/*
 * Converts a ZIP archive description between this data class and Jackson JSON. serialize writes
 * three fields: dataChunkDescriptors and zipEntries as arrays of objects, and signature as one
 * object, passing the generator to each nested value's own serialize inside an object it has
 * opened. parse reverses this from an ObjectNode, handing each element to ByteRange.parse,
 * ZipArchiveSignature.parse or ZipEntry.parse. It throws IOException when any of the three
 * properties is absent or an element is not an object.
 */
package com.telnetro.core.io.resourceprovider.zip

import com.telnetro.core.io.base.ByteRange
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ZipArchiveInformation(
    val dataChunkDescriptors: List<ByteRange>,
    val signature: ZipArchiveSignature,
    val zipEntries: List<ZipEntry>,
) {
    /**
     * Writes fields only, so the caller must open the enclosing object first and close it
     * afterwards.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("dataChunkDescriptors")
        generator.writeStartArray()
        for (element in this.dataChunkDescriptors) {
            // The start and end object calls wrap each element because the nested serialize
            // likewise writes bare fields.
            generator.writeStartObject()
            element.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()

        generator.writeFieldName("signature")
        generator.writeStartObject()
        this.signature.serialize(generator)
        generator.writeEndObject()

        // An empty list still produces the field, as an empty array, so parse will find the
        // property.
        generator.writeFieldName("zipEntries")
        generator.writeStartArray()
        for (element in this.zipEntries) {
            generator.writeStartObject()
            element.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
    }

    companion object {
        fun parse(node: ObjectNode): ZipArchiveInformation {
            // All three properties are required, and parse reads them by name, so the order of
            // fields in the input does not matter.
            val dataChunkDescriptors = node.get("dataChunkDescriptors")?.let {
                // count() gives the number of child nodes and is used only to size the list up
                // front.
                val values = ArrayList<ByteRange>(it.count())
                for (element in it) {
                    val object0 = element
                    if (object0 !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing ByteRange. Actual: ${object0}")
                    }
                    values.add(ByteRange.parse(object0))
                }
                values
            } ?: throw IOException("JsonParser: Property missing when parsing ZipArchiveInformation: 'dataChunkDescriptors'")

            val signature = node.get("signature")?.let {
                val object0 = it
                if (object0 !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing ZipArchiveSignature. Actual: ${object0}")
                }
                ZipArchiveSignature.parse(object0)
            } ?: throw IOException("JsonParser: Property missing when parsing ZipArchiveInformation: 'signature'")

            val zipEntries = node.get("zipEntries")?.let {
                val values = ArrayList<ZipEntry>(it.count())
                for (element in it) {
                    val object0 = element
                    if (object0 !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing ZipEntry. Actual: ${object0}")
                    }
                    values.add(ZipEntry.parse(object0))
                }
                values
            } ?: throw IOException("JsonParser: Property missing when parsing ZipArchiveInformation: 'zipEntries'")

            return ZipArchiveInformation(dataChunkDescriptors, signature, zipEntries)
        }
    }
}
